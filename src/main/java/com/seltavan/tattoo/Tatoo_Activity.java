/*
 * Shows the photo picked earlier in Main_Activity, scaled so its long side is 500 pixels and
 * turned upright from its EXIF orientation, and lets the user lay tattoo images over it from a
 * built-in strip or from the device gallery, each in a new SandboxView. onCreate must set
 * ImagePath, then read the orientation, then compute the target size, then decode, because each
 * step reads fields the step before fills. In-app billing starts first. Its inventory callback
 * decides whether an ad loads, and it appends purchased packs to the array the strip's adapter
 * reads. Save and share both capture ownphoto as a screen-sized PNG on external storage.
 */
package com.seltavan.tattoo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.seltavan.tattoo.bill.IabHelper;
import com.seltavan.tattoo.bill.IabResult;
import com.seltavan.tattoo.bill.Inventory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Tatoo_Activity extends Activity {

	/**
	 * Request code for the gallery picker, matched again in onActivityResult.
	 */
	private static final int SELECT_PICTURE = 1;
	Button fxbut;
	String fieName1;
	String ImagePath;
	/**
	 * Rotation in degrees (0, 90, 180 or 270) read from the photo's EXIF data and applied after
	 * scaling.
	 */
	float Orientation;
	RelativeLayout ownphoto;
	RelativeLayout rel;
	Button btnTattoo;
	Button btnGallery;
	/**
	 * Content URI of the last gallery pick, opened through the content resolver.
	 */
	private Uri mOwnTattooPath;
	String shareImageFileName;
	FrameLayout frame1;
	Gallery tattooStrip;
	Button save;
	Button share;

	private AdView mAdView;
	private IabHelper mHelper;
	private boolean mPack1 = false;
	private boolean mPack2 = false;
	private boolean mPack3 = false;

	final Context context = this;
	
	
	Drawable images1;
	Uri uri;
	FrameLayout photo;
	File isfile;

	StringBuilder saveFolderPath;
	/**
	 * Static, so the scaled photo built in onCreate can be reached from outside this activity.
	 */
	public static  Bitmap resizeimage = null;
	/**
	 * Target photo size, filled by getAspectRatio and read by getResizedOriginalBitmap; both are 0
	 * until getAspectRatio runs.
	 */
	int resizedWidth;
	int resizedHeight;
	int height;
	int width;

	View v1;
	View view;
	View v2;
	View v3;

	/**
	 * Drawable ids of the strip, read by both the adapter and the item click listener; initPack
	 * replaces it with a longer array when packs are owned.
	 */
	int[] tattoo_big = {
			R.drawable.default_1, R.drawable.default_2,
			R.drawable.default_3, R.drawable.default_4, R.drawable.default_5,
			R.drawable.default_6 };

	/**
	 * Appended to tattoo_big only when the matching pack purchase is found; the same holds for the
	 * next two arrays.
	 */
	int[] tattoo_pack_1 = {
			R.drawable.pack_1_1, R.drawable.pack_1_2, R.drawable.pack_1_3,
			R.drawable.pack_1_4, R.drawable.pack_1_5, R.drawable.pack_1_6,
			R.drawable.pack_1_7 };

	int[] tattoo_pack_2 = {
			R.drawable.pack_2_1, R.drawable.pack_2_2, R.drawable.pack_2_3,
			R.drawable.pack_2_4, R.drawable.pack_2_5, R.drawable.pack_2_6,
			R.drawable.pack_2_7 };

	int[] tattoo_pack_3 = {
			R.drawable.pack_3_1, R.drawable.pack_3_2, R.drawable.pack_3_3,
			R.drawable.pack_3_4, R.drawable.pack_3_5, R.drawable.pack_3_6,
			R.drawable.pack_3_7 };


	// Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // On failure only the log entry is made, so no ad is requested and the pack flags keep
            // their false defaults.
            if (result.isFailure()) {
                // handle error here
            	Log.e("com.seltavan.spa", "Failure: " + result);
            }
            else {
                // does the user have the premium upgrade (without ads) ?
            	if(inventory.hasPurchase("adfree_version")){
            		// GONE hides the ad and also frees its layout space.
            		mAdView.setEnabled(false);
            		mAdView.setVisibility(View.GONE);
            	}
            	
            	else{
            		mAdView.loadAd(new AdRequest.Builder().build());
            	}
            	
            	// Update state from purchases
                mPack1 = inventory.hasPurchase("pack_tattoo_1");
                mPack2 = inventory.hasPurchase("pack_tattoo_2");
                mPack3 = inventory.hasPurchase("pack_tattoo_3");
                // Must follow the three assignments, since initPack reads them to choose which
                // arrays to append.
                initPack();
            }
        }
    };

    float maxResolution = 0;
    int currenteffect = 0;
    float degree = 45;



	/**
	 * Estimates an aspect ratio of the image
	 */
	private void getAspectRatio() {

		// First decode with inJustDecodeBounds=true to check dimensions
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		// Decode image; the return value of inJustDecodeBounds
		// is set to null.
		BitmapFactory.decodeFile(Main_Activity.selectedImagePath, options);

		int imageHeight = options.outHeight;
		
		int imageWidth = options.outWidth;

		// The longer side becomes 500 pixels and the other follows the ratio, e.g. 4000x3000 gives
		// ratio 1.333 and 500x375, while 3000x4000 gives 375x500.
		float resizingCoeff = (float) 500;
		float aspectRatio = (float) imageWidth / imageHeight;

		// A square image has ratio exactly 1, takes the else branch and gets 500x500.
		if (aspectRatio > 1) {
			imageWidth = (int) resizingCoeff;
			imageHeight = (int) (imageWidth / aspectRatio);
		} else {
			imageHeight = (int) resizingCoeff;
			imageWidth = (int) (aspectRatio * imageHeight);
		}

		// These sizes are for the image as stored; the later rotation by Orientation can swap
		// them.
		resizedWidth = imageWidth;
		resizedHeight = imageHeight;

	}

	/**
	 * Detects an orientation of the image
	 * */

	private float getImageOrientation(String selectedImagePath) {
		float rotate = 0;
		try {
			// Reads the file at ImagePath, so that field must be set first, as onCreate does.
			ExifInterface exif = new ExifInterface(ImagePath);

			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			// Other EXIF values, flipped orientations included, leave the rotation at 0.
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				rotate = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				rotate = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				rotate = 270;
			}

		} catch (IOException e) {
			// Unreadable EXIF data returns 0, so the photo is shown unrotated.
			e.printStackTrace();
		}

		return rotate;
	}

	/**
	 * Resizes and loads the original bitmap
	 * */

	public Bitmap getResizedOriginalBitmap()  {
		
		Bitmap myBitmap = null;

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// First pass reads only the stored size, through a stream closed before the second
			// decode opens its own.
			FileInputStream boundsStream = new FileInputStream(ImagePath);
			BitmapFactory.decodeStream(boundsStream, null,
					options);
			boundsStream.close();

			int imageHeight = options.outHeight;
			int imageWidth = options.outWidth;

			int reqHeight = resizedHeight;
			int reqWidth = resizedWidth;

			// Load the image with the maximal possible resolution
			int inSampleSize = 1;

			// Halves the working size and doubles inSampleSize while half the width still exceeds
			// reqWidth. E.g. width 4000 and reqWidth 500 go to 2000, then 1000, and stop there
			// with inSampleSize 4, since 500 is not above 500. A width up to twice reqWidth keeps
			// inSampleSize 1.
			while (true) {
				if ((imageWidth / 2) <= reqWidth)
					break;

				imageWidth /= 2;
				imageHeight /= 2;
				inSampleSize *= 2;
			}

			// Decode bitmap with inSampleSize set
			float scaleWidth = ((float) reqWidth) / imageWidth;
			// Remaining scale from the sampled size to the target: in the example, 500/1000 and
			// 375/750 both give 0.5. An image smaller than the target gets factors above 1 and is
			// enlarged.
			float scaleHeight = ((float) reqHeight) / imageHeight;

			// Load the image
			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			options.inDither = false;
			options.inSampleSize = inSampleSize;
			// Turns off density scaling in the decoder, so inSampleSize and the matrix are the
			// only size changes.
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			try {
				FileInputStream imageStream = new FileInputStream(ImagePath);
				Bitmap unscaledBitmap = BitmapFactory.decodeStream(
						imageStream, null, options);
				imageStream.close();

				// Resize image and rotate it according to the orientation
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				// Rotating after scaling turns the scaled image, so a 90 or 270 degree photo comes
				// out 375x500 from a 500x375 target.
				matrix.postRotate(Orientation);

				myBitmap = Bitmap.createBitmap(unscaledBitmap, 0, 0, unscaledBitmap.getWidth(), unscaledBitmap.getHeight(), matrix, true);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {

			
		}
		
		// Null when either stream could not be opened or read.
		return myBitmap;

	}

	/**
	 * Drops views still animating out of ownphoto and its cached drawing, then asks the collector
	 * to reclaim memory.
	 */
	private void clearOwnPhotoCache() {
		ownphoto.clearDisappearingChildren();
		ownphoto.destroyDrawingCache();
		System.gc();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 30 needs no data and only clears the own-photo cache.
		if (requestCode == 30) {
			clearOwnPhotoCache();

		}

		if (requestCode == SELECT_PICTURE) {
			if (resultCode == RESULT_OK) {
				if (null != data) {
					mOwnTattooPath = data.getData();

					if (images1 != null) {
						images1 = null;
						System.gc();
					}
					frame1.refreshDrawableState();

					try {
						
						// Each pick goes into a new SandboxView added on top of frame1, and
						// earlier ones stay in place.
						InputStream galleryStream = getContentResolver().openInputStream(mOwnTattooPath);
						Bitmap bitmap_gallery = BitmapFactory.decodeStream(galleryStream);
						galleryStream.close();		    
						SandboxView sandView = new SandboxView(getApplicationContext(), bitmap_gallery);	
						frame1.addView(sandView);
						
					} catch (IOException e) {
						// A stream that can't be opened or read shows the toast and adds nothing.
						e.printStackTrace();
						Toast toast = Toast.makeText(this,
								"Not working, please retry wither another image",
								Toast.LENGTH_LONG);
						toast.show();

					}
				}

			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {	
		
		// Must come before setContentView, since window features can't be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tatoo_activity);
		
		//Billing service initialization
		initBillingService();
		
		// Path for saving images
		saveFolderPath = new StringBuilder();
		// Saved images go in a folder named after the app at the external storage root.
		saveFolderPath.append(Environment.getExternalStorageDirectory().toString())
		.append(File.separator).append(getString(R.string.app_name));

		rel = (RelativeLayout) findViewById(R.id.home);
		ownphoto = (RelativeLayout) findViewById(R.id.ownphoto);
		frame1 = (FrameLayout) findViewById(R.id.Frame1);
		photo = (FrameLayout) findViewById(R.id.Framelayout2);		
		tattooStrip = (Gallery) findViewById(R.id.ga);
		mAdView = (AdView) findViewById(R.id.adView);
		

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tattooStrip.getLayoutParams();
		// A left margin of minus half the screen width, e.g. -540 on a 1080-pixel screen, shifts
		// the strip's left edge off screen while the other margins stay unchanged.
		layoutParams.setMargins(-dm.widthPixels/2, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
		
		btnTattoo = (Button) findViewById(R.id.btntatoo);
		btnGallery = (Button) findViewById(R.id.btngallery);
		save = (Button) findViewById(R.id.btnsave);
		share = (Button) findViewById(R.id.btnshare);
		

		tattooStrip.setVisibility(View.GONE);

		Display display = getWindowManager().getDefaultDisplay();

		height = display.getHeight();
		width = display.getWidth();
		maxResolution = width - 20;

		// The adapter has to exist when the inventory callback calls initPack, which notifies it.
		mImageAdapter = new ImageAdapter(this);	
		tattooStrip.setAdapter(mImageAdapter);

		// Order matters: getImageOrientation reads ImagePath, and getResizedOriginalBitmap reads
		// ImagePath, Orientation and the size from getAspectRatio.
		ImagePath = Main_Activity.selectedImagePath;
		Orientation = getImageOrientation(Main_Activity.selectedImagePath);
		getAspectRatio();
		resizeimage = getResizedOriginalBitmap();

		// The photo goes in photo, a separate frame from frame1, which holds the tattoos.
		view = new SandboxView(getApplicationContext(), resizeimage);
		photo.addView(view);
	

		btnTattoo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)  {
				
				
				if(tattooStrip.getVisibility()==View.VISIBLE){					
					tattooStrip.setVisibility(View.GONE);
				}
				else{
					tattooStrip.setVisibility(View.VISIBLE);
					
				}
				
				
			}
		});

		btnGallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The result comes back through onActivityResult under SELECT_PICTURE; the strip
				// is hidden right away.
				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(i, SELECT_PICTURE);
				tattooStrip.setVisibility(View.GONE);
			}

		});

		tattooStrip.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterview, View imageview,
					int position, long id) {

				if (images1 != null) {
					images1 = null;
					System.gc();
				}
				frame1.refreshDrawableState();
				
				// position indexes tattoo_big, the same array the adapter counts. After initPack
				// it also reaches pack tattoos, e.g. position 6 is the first of pack 1 when pack 1
				// is owned.
				Bitmap bitmap_gallery = BitmapFactory.decodeResource(getResources(), tattoo_big[position]);		    
				SandboxView sandView = new SandboxView(getApplicationContext(), bitmap_gallery);
				frame1.addView(sandView);

				tattooStrip.setVisibility(View.GONE);
			}
		});

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Saves first and shares the file just written; null means saving failed and its
				// toast has already shown.
				String imgPath = SaveBackground();
				if (imgPath == null)
					return;

				File imageFileToShare = new File(imgPath);

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/png");
				Uri uri = Uri.fromFile(imageFileToShare);
				share.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(share, "Share Image"));
				tattooStrip.setVisibility(View.GONE);
			}
		});

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toast shows only when a path came back.
				if (SaveBackground() != null)
					Toast.makeText(Tatoo_Activity.this, "Image saved to gallery", Toast.LENGTH_SHORT).show();
				tattooStrip.setVisibility(View.GONE);

			}
		});

		showTutoDialog();
		
	}

	
	private ImageAdapter mImageAdapter;

	/**
	 * Appends owned packs in order 1, 2, 3, e.g. 6 ids plus pack 2 gives 13 and all three give 27.
	 * notifyDataSetChanged then makes the strip reread the count and views.
	 */
	public void initPack() {
		if (mPack1) {
			tattoo_big = fusionArray(tattoo_big, tattoo_pack_1);
		}
		if (mPack2) {
			tattoo_big = fusionArray(tattoo_big, tattoo_pack_2);
		}
		if (mPack3) {
			tattoo_big = fusionArray(tattoo_big, tattoo_pack_3);
		}

		mImageAdapter.notifyDataSetChanged();
	}

	  /**
	   * Builds a new array with pl1 first and pl2 after it, leaving both inputs unchanged, e.g.
	   * lengths 6 and 7 give 13 with pl2 starting at index 6.
	   */
	  public int[] fusionArray(int[] pl1, int[] pl2) {
		    int[] arrayTemp = new int[pl1.length+pl2.length];
		    System.arraycopy(pl1, 0, arrayTemp, 0, pl1.length);
		    System.arraycopy(pl2, 0, arrayTemp, pl1.length, pl2.length);
		     
		    return arrayTemp;
		 }
	
	/**
	 * Counts and draws the outer tattoo_big, so replacing that array and notifying changes the
	 * strip. Item and id are both the position.
	 */
	class ImageAdapter extends BaseAdapter {
		int imageBackground;
		private Context context;

		public ImageAdapter(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			return tattoo_big.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView image = new ImageView(context);

			image.setImageResource(tattoo_big[position]);
			// Each thumbnail is 180x180 pixels.
			image.setLayoutParams(new Gallery.LayoutParams(180, 180));
			// With imageBackground at its default 0, no background is set.
			image.setBackgroundResource(imageBackground);
			return image;
		}
	}

	/////////////////////////////////////////
	// save image /////
	// ////////////////////////////

	public String SaveBackground() {

		// create bitmap screen capture

		ownphoto.invalidate();
		// Captures what ownphoto currently draws through its drawing cache.
		ownphoto.setDrawingCacheEnabled(true);
		ownphoto.buildDrawingCache();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Copies the cache first because disabling the cache below discards that bitmap.
		Bitmap b = Bitmap.createBitmap(ownphoto.getDrawingCache());
		// Stretches the capture to the full screen size whatever the layout's own size, so the
		// aspect ratio can change.
		Bitmap bitmap = Bitmap
				.createScaledBitmap(b, dm.widthPixels, dm.heightPixels, true);

		ownphoto.setDrawingCacheEnabled(false);

		File dir = new File(saveFolderPath.toString());
		if (!dir.isDirectory()) {
			// mkdir makes only the last folder, which is enough because its parent is the storage
			// root.
			dir.mkdir();
		}
		FileOutputStream out = null;

		// The millisecond timestamp keeps names distinct between saves.
		String fileName = "valentine" + "_frame_" + System.currentTimeMillis()
				+ ".png";

		try {
			out = new FileOutputStream(new File(dir, fileName));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
			return null;
		}

		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

		StringBuilder imgName = new StringBuilder();
		imgName.append(saveFolderPath.toString()).append(File.separator)
				.append(fileName);

		try {
			out.flush();
			out.close();
		} catch (IOException e) {
			// A failed flush or close is only logged, and the path is still returned.
			e.printStackTrace();
		}

		// Asks the media scanner to index the new file so it appears in the device gallery. The
		// returned absolute path is what the share button sends; null means nothing was saved.
		MediaScannerConnection.scanFile(this, new String[] { imgName.toString() },
				null, new MediaScannerConnection.OnScanCompletedListener() {

					public void onScanCompleted(String path, Uri uri) {

					}
				});

		return imgName.toString();
	}

	
	/////////////////////////////////////////////////
	
	 private void showColorPickerDialogDemo() {
	        // The picker opens at white, and the chosen colour becomes ownphoto's background,
	        // which then shows in saved captures.
	        int initialColor = Color.WHITE;

	        final ColorPickerDialog dialog= new ColorPickerDialog(this, initialColor,
	            new ColorPickerDialog.OnColorSelectedListener() {
	                public void onColorSelected(int color) {
	                   ownphoto.setBackgroundColor(color);
	                }
	            });
	       dialog.show();
	    }

	// //////////////////////////////////////
	// /Billing service////
	// //////////////////////////////////////


	
	
	public void initBillingService(){
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		// Setup runs asynchronously and reports through the listener below.
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		
		 mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			   public void onIabSetupFinished(IabResult result) {
				   if (!result.isSuccess()) {
						// There was a problem.
						Log.e("com.seltavan.spa",
								"Problem setting up In-app Billing: " + result);
						Toast.makeText(Tatoo_Activity.this, "There was a problem setting up in-app billing. Please send us an email",
								Toast.LENGTH_LONG).show();
					}
				   
				    // Issued from the setup callback whether or not setup succeeded; the result
				    // goes to mGotInventoryListener.
				    mHelper.queryInventoryAsync(false, mGotInventoryListener);
				   }
				});
	}
	

	// //////////////////////////////////////
	// /Tuto Dialog/// /////////////////////
	// //////////////////////////////////////

	
	 public void showTutoDialog() {	
		 // first_time becomes true only through the "don't show again" button; its default false
		 // shows the tutorial on each start until then.
		 SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			
			if (!settings.getBoolean("first_time", false)) {
				
		        // custom dialog
				
				final Dialog dialog = new Dialog(context);
				dialog.setContentView(R.layout.tuto);
				dialog.setTitle("Tutorial");
	 
				Button dialogButton = (Button) dialog.findViewById(R.id.btn_tuto_ok);
				
				// if button is clicked, close the custom dialog
				dialogButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// OK only closes, so the tutorial shows again next time.
						dialog.dismiss();
					}
				});
				
				Button dontShowAgainButton= (Button) dialog.findViewById(R.id.btn_dont_show_again);
				dontShowAgainButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						 SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Tatoo_Activity.this);
				            SharedPreferences.Editor editor = settings.edit();
				            // commit writes the flag synchronously before the click handler
				            // returns.
				            editor.putBoolean("first_time", true);
				            editor.commit();		            
					}
				});
				dialog.show();
			
		 	}
	 }
}
