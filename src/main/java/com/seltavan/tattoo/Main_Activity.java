/*
 * Sets up the start screen's two buttons. One starts the gallery's ACTION_PICK for a result, and
 * the other starts BuyingActivity. When the gallery answers OK, the picked content URI is queried
 * for its DATA column and the resulting file path goes into the static selectedImagePath.
 * Tatoo_Activity is started only after that, so the editor finds the path already set when it
 * opens.
 */
package com.seltavan.tattoo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

/**
 * The start: picks the body photo from the gallery and opens the editor on it, or opens the shop.
 */
public class Main_Activity extends Activity 
{
	/**
	 * Request code that onActivityResult matches to tell the gallery's answer apart from any other
	 * result.
	 */
	private static final int PICK_PHOTO = 1;

	/** The file path of the picked photo, read by Tatoo_Activity. */
	public static String selectedImagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		findViewById(R.id.btn_choose_photo).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, PICK_PHOTO);
			}
		});

		findViewById(R.id.btn_shop).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				startActivity(new Intent(Main_Activity.this, BuyingActivity.class));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result with no data, leaves selectedImagePath as it was and
		// starts nothing.
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) 
		{
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
			cursor.moveToFirst();
			// Assigned before startActivity below, because the editor reads this static field as
			// it starts.
			selectedImagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
			cursor.close();
			startActivity(new Intent(this, Tatoo_Activity.class));
		}
	}
}
