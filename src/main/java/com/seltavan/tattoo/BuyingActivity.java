/*
 * Shows the store screen for in-app products. onCreate inflates the list and sets up the billing
 * helper, and the four known SKUs are queried only after setup succeeds. The query callback turns
 * each SKU that has store details into a Product, in the fixed order ad-free, pack 1, pack 2, pack
 * 3. It then hands that list to ProductListAdapter together with the same helper, which the
 * adapter uses for purchases. The helper is disposed when the activity is destroyed.
 */
package com.seltavan.tattoo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;

import com.seltavan.tattoo.bill.IabHelper;
import com.seltavan.tattoo.bill.IabResult;
import com.seltavan.tattoo.bill.Inventory;

import java.util.ArrayList;
import java.util.List;

public class BuyingActivity extends Activity 
{

	private IabHelper mHelper;
	private ListView lvBuying;
	public static String TAG = "In app billing";
	private ArrayList<Product> listProduct;
	
	/**
	 * Runs once the async query ends. On failure it does nothing, so no adapter is set and the
	 * list stays empty. A SKU with no details is skipped, so if only pack 2 is found the list
	 * holds a single row.
	 */
	IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener()
	{
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
		{
			if(!result.isFailure())
			{
				if(inventory.getSkuDetails(Constant.SKU_ADFREE) != null)
				{
					// hasPurchase marks the row as already bought, which makes the adapter disable
					// its button.
					Product prod = setProduct(inventory, Constant.SKU_ADFREE, Constant.IMG_ADFREE, inventory.hasPurchase(Constant.SKU_ADFREE));
					listProduct.add(prod);
				}
				
				if(inventory.getSkuDetails(Constant.SKU_PACK1) != null)
				{
					Product prod = setProduct(inventory, Constant.SKU_PACK1, Constant.IMG_PACK1, inventory.hasPurchase(Constant.SKU_PACK1));
					listProduct.add(prod);
				}

				if(inventory.getSkuDetails(Constant.SKU_PACK2) != null)
				{
					Product prod = setProduct(inventory, Constant.SKU_PACK2, Constant.IMG_PACK2, inventory.hasPurchase(Constant.SKU_PACK2));
					listProduct.add(prod);
				}
				
				if(inventory.getSkuDetails(Constant.SKU_PACK3) != null)
				{
					Product prod = setProduct(inventory, Constant.SKU_PACK3, Constant.IMG_PACK3, inventory.hasPurchase(Constant.SKU_PACK3));
					listProduct.add(prod);
				}
				
				setUi();
			}
			}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_buying);
		lvBuying = (ListView) findViewById(R.id.lv_buying);	
		initBillingService();
	}
	
	public void initBillingService()
	{
		// The key is rebuilt by joining the four pieces in exactly this order; any other order
		// gives a different key.
		String base64EncodedPublicKey = Constant.pieceM + Constant.pieceU + Constant.pieceR + Constant.pieceA;
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() 
		{
			@Override
			public void onIabSetupFinished(IabResult result) 
			{
				if (!result.isSuccess())
				{
					Log.d(TAG, "Problem setting up In-app Billing: " + result);
				}
				else
				{
					// Inventory is queried only after a successful setup; on failure the screen
					// stays without an adapter.
					initListInApp();
				}
			}
		});
	}
	
	public void initListInApp()
	{
		// The list is created here, before the query starts, because the query callback adds to
		// it.
		listProduct = new ArrayList<Product>();
		List<String> additionalSkuList = new ArrayList<String>();
		additionalSkuList.add(Constant.SKU_ADFREE);
		additionalSkuList.add(Constant.SKU_PACK1);
		additionalSkuList.add(Constant.SKU_PACK2);
		additionalSkuList.add(Constant.SKU_PACK3);
		// Passing true asks for item details as well as owned purchases, limited to these four
		// SKUs.
		mHelper.queryInventoryAsync(true, additionalSkuList, mQueryFinishedListener);
	}
	
	/**
	 * Expects the inventory to hold details for idProduct, since getSkuDetails is read three
	 * times; callers check for null first.
	 */
	public Product setProduct(Inventory inventory, String idProduct, int idPicture, boolean bought)
	{
		Product product = new Product();
		product.setId(idProduct);
		product.setPrice(inventory.getSkuDetails(idProduct).getPrice());
		product.setName(inventory.getSkuDetails(idProduct).getTitle());
		product.setDescription(inventory.getSkuDetails(idProduct).getDescription());
		product.setPathImg(this, idPicture);
		product.setBought(bought);
		return product;
	}
	
	public void setUi()
	{
		ProductListAdapter adapter = new ProductListAdapter(this, listProduct, mHelper);
		lvBuying.setAdapter(adapter);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		if(mHelper != null)
			mHelper.dispose();
		
		// Set to null after disposal so the guard above skips a second dispose.
		mHelper = null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.menu_buying, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) 
		{
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
