/*
 * Backs the store list. Each row shows one Product's name, description, price and image, plus a
 * button whose state follows the product's bought flag. Pressing an enabled button starts a
 * purchase through the helper shared with BuyingActivity. The outcome comes back to
 * mPurchaseFinishedListener, which logs a failure or shows a thank-you toast chosen by SKU.
 */
package com.seltavan.tattoo;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavan.tattoo.bill.IabHelper;
import com.seltavan.tattoo.bill.IabResult;
import com.seltavan.tattoo.bill.Purchase;

import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter 
{

	private ArrayList<Product> listProduct = null;
	LayoutInflater layoutInflater;
	Context context;
	IabHelper mHelper;
	
	/**
	 * A successful purchase of a SKU other than the four known ones shows no message.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
	{
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
		{
			if(result.isFailure())
			{
				Log.d(BuyingActivity.TAG, "Error purchasing: " + result);
			}
			else
			{
				if(purchase.getSku().equals(Constant.SKU_PACK1) ||
				   purchase.getSku().equals(Constant.SKU_PACK2) || 
				   purchase.getSku().equals(Constant.SKU_PACK3))
				{
					Toast toast = Toast.makeText(context, "Thank you for your purchase !", Toast.LENGTH_LONG);
					toast.show();
				}

				else if(purchase.getSku().equals(Constant.SKU_ADFREE))
				{
					Toast toast = Toast.makeText(context, "Thank you for very much. The ad will be disabled on next restart", Toast.LENGTH_LONG);
					toast.show();
				}
			}
		}
	};
	

	public ProductListAdapter(Context context, ArrayList<Product> listProduct, IabHelper mHelper) 
	{
		this.listProduct = listProduct;
		// create the layout inflater
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
		// context must be a BuyingActivity, because purchaseFlow casts it to one.
		this.mHelper = mHelper;
	}

	@Override
	public int getCount() {
		return listProduct.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return listProduct.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		// New rows are inflated once and cache their views in a ViewHolder stored as the row's
		// tag; recycled rows reuse that holder.
		if (convertView == null) 
		{
			convertView = layoutInflater.inflate(R.layout.product_row, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_buying_title);
			holder.desc = (TextView) convertView.findViewById(R.id.tv_buying_desc);
			holder.price = (TextView) convertView.findViewById(R.id.tv_buying_price);
			holder.img = (ImageView) convertView.findViewById(R.id.iv_buying_img);
			holder.buyBtn = (Button) convertView.findViewById(R.id.btn_buying_action);
			convertView.setTag(holder);
		} 
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(listProduct.get(position).getName());
		holder.desc.setText(listProduct.get(position).getDescription());
		holder.price.setText(listProduct.get(position).getPrice());
		holder.img.setImageBitmap(listProduct.get(position).getImg());
		// The listener is replaced on every bind. Its onClick reads the position field stored by
		// the myOnClickListener constructor, so a recycled row buys the product it currently
		// shows.
		holder.buyBtn.setOnClickListener(new myOnClickListener(position) 
		{
			@Override
			public void onClick(View v)
			{
				if(mHelper != null)
				{
					// Clears the helper's in-progress flag so the new purchase flow is not refused
					// because of an earlier async operation.
					mHelper.flagEndAsync();
				}
				purchaseFlow(listProduct.get(position).getId());
			}
		});
		// Both button states are set explicitly because a recycled row may still carry another
		// product's button state.
		if(listProduct.get(position).isBought())
		{
			holder.buyBtn.setEnabled(false);
			holder.buyBtn.setText("Already bought");
			holder.buyBtn.setBackgroundColor(context.getResources().getColor(R.color.middleGrey));
		}
		else if(!listProduct.get(position).isBought())
		{
			holder.buyBtn.setEnabled(true);
			holder.buyBtn.setText("Buy");
			holder.buyBtn.setBackgroundColor(context.getResources().getColor(R.color.blackGrey));
		}
		return convertView;
	}
	
	public void purchaseFlow(String productId)
	{
		// The device id from the telephony service is sent as the extra payload string of the
		// purchase.
		mHelper.launchPurchaseFlow((BuyingActivity)context, productId, Constant.PURCHASE_REQUEST_CODE, 
				mPurchaseFinishedListener, ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
	}

	static class ViewHolder
	{
		TextView title;
		TextView desc;
		TextView price;
		ImageView img;
		Button buyBtn; 
	}
	
	/**
	 * Carries a row position. getView subclasses it and overrides onClick, so this empty onClick
	 * is not the one that runs.
	 */
	public class myOnClickListener implements View.OnClickListener
	{
		int position;
		
		public myOnClickListener(int position) 
		{
			this.position = position;
			
		}

		@Override
		public void onClick(View v) {
			
		}
	}	
}
