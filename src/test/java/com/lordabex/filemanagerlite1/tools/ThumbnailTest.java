/*
 * Tests what the grid shows for each file. A 300x300 red PNG must show a decoded thumbnail that is
 * the very bitmap held in VCache and also written to the DiskCache under the view's key. A fake
 * viewer activity for text/plain, with a color drawable as its icon, makes a.txt show that icon.
 * z.bin, which no activity handles, falls back to file_icon.
 */
package com.lordabex.filemanagerlite1.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.Ui;
import com.lordabex.filemanagerlite1.activities.MainActivity;
import com.lordabex.filemanagerlite1.diskcache.DiskCache;
import com.lordabex.filemanagerlite1.thumbnails.VCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;

/** An image shows its decoded thumbnail (memory and disk cache), other files a viewer's icon or the file icon. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ThumbnailTest {
	private GridView grid;

	@Test
	public void gridShowsThumbnailsAndIcons() throws Exception {
		File home = Ui.mountHome();
		File png = new File(home, "p.png");
		Bitmap red = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(png)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		DetailsSendHideTest.file(home, "a.txt", 3);
		DetailsSendHideTest.file(home, "z.bin", 3);
		Drawable viewerIcon = new ColorDrawable(Color.BLUE);
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName viewer = new ComponentName("viewer", "viewer.View");
		// Icon resource 7 of the fake viewer is mapped to viewerIcon by addDrawableResolution
		// below.
		pm.addActivityIfNotPresent(viewer).icon = 7;
		IntentFilter text = new IntentFilter(Intent.ACTION_VIEW);
		text.addDataType("text/plain");
		pm.addIntentFilterForActivity(viewer, text);
		pm.addDrawableResolution("viewer", 7, viewerIcon);
		MainActivity ma = Ui.startMain();
		grid = Ui.find(ma.getWindow().getDecorView(), GridView.class);

		// Loading is asynchronous; identity with the memory-cache entry shows the image came
		// through that cache.
		Ui.waitUntil(() -> image("p.png").getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image("p.png").getDrawable()).getBitmap() == VCache.getInstance().getBitmapFromMemCache(png.getPath()));
		Bitmap thumb = ((BitmapDrawable) image("p.png").getDrawable()).getBitmap();
		// 150 is half of the 300-pixel source.
		assertEquals(150, thumb.getWidth());
		assertEquals(Color.RED, thumb.getPixel(10, 10));
		String key = (String) image("p.png").getTag(R.string.bitmap_key);
		// The key stored on the view names the thumbnail's entry file in the external cache.
		assertTrue(new File(ma.getExternalCacheDir(), "thumbnails/" + key + ".0").exists());
		assertEquals(150, DiskCache.getInstance().getBitmapFromDiskCache(key).getHeight());

		assertSame(viewerIcon, image("a.txt").getDrawable());
		assertEquals(R.drawable.file_icon, shadowOf(image("z.bin").getDrawable()).getCreatedFromResId());
	}

	private ImageView image(String name) {
		// Grid children exist only for visible rows, so the item's position is made relative to
		// the first visible one.
		int pos = Ui.names(grid).indexOf(name) - grid.getFirstVisiblePosition();
		return (ImageView) grid.getChildAt(pos).findViewById(R.id.ivImage);
	}
}
