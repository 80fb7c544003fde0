/*
 * Picasso transformation that crops a bitmap to its centred square and draws that square as a
 * circle on a new bitmap.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {
	//region Public functions
	@Override
	public Bitmap transform(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		// Offsets centre the crop: a 300x200 source gives size 200, x 50 and y 0.
		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;
		Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
		// createBitmap can hand back the source itself when the crop covers it whole, so source is
		// recycled only when a separate copy was made.
		if (squaredBitmap != source) {
			source.recycle();
		}
		Bitmap circularBitmap = Bitmap.createBitmap(size, size, source.getConfig());
		Canvas canvas = new Canvas(circularBitmap);
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		// Radius is half the side, so the circle touches all four edges of the square.
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);
		squaredBitmap.recycle();

		return circularBitmap;
	}


	@Override
	public String key() {
		// Names this transformation in Picasso's cache key.
		return "circle";
	}

	//endregion
}
