/*
 * Robolectric tests drive the app's screens against a JSON database file and generated PNG images,
 * both written to a temporary folder. database() writes the tree and points the
 * "firebase.database.file" system property at it, so it must run before the activity that reads it
 * is built. Loaded images arrive asynchronously, so waitFor alternates main-looper idling with
 * real sleeps until its condition holds. image() separates a downloaded bitmap from a drawable
 * made from a resource, which lets the tests tell a finished load from a placeholder.
 */
package com.allelor.master.carWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void launcherShowsTheTilesAndEachOpensItsCategory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is found from the package's launch intent, so the test does not
        // depend on that class's name.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        int[] tiles = {R.id.car_image_view, R.id.nature_image_view, R.id.flower_image_view,
                R.id.design_image_view, R.id.art_image_view, R.id.mix_image_view};
        String[] names = {"car", "nature", "flower", "design", "art", "mix"};
        // tiles[i] and names[i] are paired by index; each click must start recycleActivity with
        // the matching "name" extra.
        for (int i = 0; i < tiles.length; i++) {
            assertTrue(home.findViewById(tiles[i]).performClick());
            // Lets anything the click posted to the main looper run before the started intent is
            // read.
            idle();
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // intent from its own click.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(recycleActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(names[i], next.getStringExtra("name"));
        }
    }

    @Test
    public void categoryShowsItsWallpapersInAGridAndOpensTheTappedOne() throws Exception {
        // The two children are 30 and 40 pixels wide, so a cell's bitmap width shows which child
        // it holds.
        database("{\"car\":{\"a\":{\"image\":\"" + png(30, 20) + "\"},\"b\":{\"image\":\"" + png(40, 10) + "\"}}}");
        Activity grid = Robolectric.buildActivity(recycleActivity.class,
                new Intent().putExtra("name", "car")).setup().get();
        RecyclerView recycle = grid.findViewById(R.id.recycle);
        // Waits until both cells exist and both show downloaded bitmaps rather than placeholders.
        waitFor(() -> recycle.getChildCount() == 2
                && image(recycle.getChildAt(0)) != null && image(recycle.getChildAt(1)) != null);

        assertEquals(3, ((GridLayoutManager) recycle.getLayoutManager()).getSpanCount());
        assertEquals(View.INVISIBLE, grid.findViewById(R.id.simpleProgressBar).getVisibility());
        // Child 0 is 30 wide ("a") and child 1 is 40 wide ("b"), so the cells follow the key
        // order.
        assertEquals(30, image(recycle.getChildAt(0)).getWidth());
        assertEquals(40, image(recycle.getChildAt(1)).getWidth());

        recycle.getChildAt(1).performClick();
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the second cell passes its key, "b", as "job_id", together with the category.
        assertEquals("b", next.getStringExtra("job_id"));
        assertEquals("car", next.getStringExtra("name"));
    }

    @Test
    public void emptyCategoryKeepsTheProgressBar() throws Exception {
        // Only "car" exists, so "nature" has no children, the adapter stays empty and the progress
        // bar is never hidden.
        database("{\"car\":{\"a\":{\"image\":\"" + png(30, 20) + "\"}}}");
        Activity grid = Robolectric.buildActivity(recycleActivity.class,
                new Intent().putExtra("name", "nature")).setup().get();
        idle();
        assertEquals(0, ((RecyclerView) grid.findViewById(R.id.recycle)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.simpleProgressBar).getVisibility());
    }

    @Test
    public void wallpaperScreenShowsTheImageAndSetsIt() throws Exception {
        database("{\"car\":{\"b\":{\"image\":\"" + png(40, 10) + "\"}}}");
        Activity screen = Robolectric.buildActivity(ImageActivity.class,
                new Intent().putExtra("name", "car").putExtra("job_id", "b")).setup().get();
        ImageView view = screen.findViewById(R.id.iView);
        // A single idle shows the first drawable, which comes from R.drawable.art, before the
        // download replaces it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.art, shadowOf(view.getDrawable()).getCreatedFromResId());
        waitFor(() -> image(view) != null && image(view).getWidth() == 40);

        screen.findViewById(R.id.btn).performClick();
        // The shadow keeps the bitmap set for the system wallpaper; its 40 by 10 size matches the
        // PNG above.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(40, wallpaper.getWidth());
        assertEquals(10, wallpaper.getHeight());
        assertEquals("set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingAScreenBeforeItsDataArrivesDetachesItsListeners() throws Exception {
        database("{\"car\":{\"b\":{\"image\":\"" + png(40, 10) + "\"}}}");
        // create() alone builds each screen, and both are destroyed before any idle, so the
        // answers they posted run only after their listeners are removed.
        ActivityController<recycleActivity> grid = Robolectric.buildActivity(recycleActivity.class,
                new Intent().putExtra("name", "car")).create();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) grid.get().findViewById(R.id.recycle)).getAdapter();
        ActivityController<ImageActivity> screen = Robolectric.buildActivity(ImageActivity.class,
                new Intent().putExtra("name", "car").putExtra("job_id", "b")).create();
        grid.destroy();
        screen.destroy();
        idle();
        assertEquals(0, adapter.getItemCount());
        // With the answers skipped, no drawable is ever set on the view.
        assertNull(((ImageView) screen.get().findViewById(R.id.iView)).getDrawable());
    }

    private void database(String json) throws Exception {
        // Each call makes a new file and re-points the global property; the last call in a test
        // wins.
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes());
        System.setProperty("firebase.database.file", file.getPath());
    }

    /** A new PNG of one colour, as a file:// URL. */
    private String png(int width, int height) throws Exception {
        // The file name comes from the size, so two PNGs of the same size in one test would clash,
        // because newFile throws when the file already exists.
        File file = folder.newFile(width + "x" + height + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.toURI().toString();
    }

    /** The bitmap that Picasso put into the view; null before it did. */
    private static Bitmap image(View view) {
        Drawable drawable = ((ImageView) view).getDrawable();
        // A resource id of -1 means the drawable was not created from a resource, which excludes
        // placeholders such as R.drawable.art.
        return drawable instanceof BitmapDrawable && shadowOf(drawable).getCreatedFromResId() == -1
                ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** Runs the main looper, whose clock Picasso's hand-back waits on, until the condition holds. */
    private static void waitFor(Supplier<Boolean> condition) throws InterruptedException {
        // Up to 50 rounds, each advancing the looper clock 300 ms and sleeping 50 ms of real time
        // so that background threads can finish.
        for (int i = 0; i < 50 && !condition.get(); i++) {
            idle();
            Thread.sleep(50);
        }
        // Checked once more at the end so that a timeout fails the test.
        assertTrue(condition.get());
    }

    private static void idle() {
        // Advances the main looper's clock by 300 ms and runs each task that falls due.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }
}
