/*
 * Builds a Dialog whose content is one horizontal LinearLayout row of six plain Views, each
 * painted with one colour. Each View's click listener passes that View's colour to the caller's
 * listener and then dismisses the dialog, so the listener always runs before the dialog closes.
 */
package com.seltavan.tattoo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A dialog of a few colour swatches, the initial colour first. Tapping one hands its colour to
 * the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog 
{
	public interface OnColorSelectedListener 
	{
		void onColorSelected(int color);
	}

	public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) 
	{
		super(context);
		setTitle("Pick a colour");
		LinearLayout swatches = new LinearLayout(context);
		int[] colors = { initialColor, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };
		// color is final, so each anonymous click listener captures the value of its own swatch.
		for (final int color : colors) 
		{
			View swatch = new View(context);
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					listener.onColorSelected(color);
					dismiss();
				}
			});
			// LayoutParams take raw pixels, so each swatch is 80 by 80 px whatever the screen
			// density.
			swatches.addView(swatch, new LinearLayout.LayoutParams(80, 80));
		}
		setContentView(swatches);
	}
}
