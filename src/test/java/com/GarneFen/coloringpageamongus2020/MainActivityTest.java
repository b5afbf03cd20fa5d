/*
 * Drives MainActivity under Robolectric. start builds the activity and finds its grid, choose
 * replays the options menu by title, and tap clicks a row and reads the latest Toast. Adapter
 * position 0 is a header row, so picture rows start at position 1. The image tests wait on Glide
 * through idleUntil. save writes the preference record and the files/images file under the same
 * name that ImageHandler derives, and it runs before start.
 */
package com.GarneFen.coloringpageamongus2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.GarneFen.coloringpageamongus2020.data.CollectionCategory;
import com.GarneFen.coloringpageamongus2020.data.CollectionObject;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity mActivity;
    private RecyclerView mGrid;

    private void start() {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The RecyclerView is set directly as the content view, so it is the only child of
        // android.R.id.content.
        mGrid = (RecyclerView) ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Runs the main looper while Glide's threads work, until the condition holds or time is up. */
    private void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 100 rounds without failing, and leaves the caller's next assertion to
        // report the timeout.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives Glide's background threads wall-clock time, since idleFor only
            // runs main-looper work.
            Thread.sleep(20);
        }
    }

    private void choose(String category) {
        // A fresh menu is filled each time, so its items carry the ordinal ids MainActivity
        // assigns. A title that matches no item selects nothing and raises no error.
        Menu menu = new RoboMenu(mActivity);
        mActivity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(category)) {
                mActivity.onOptionsItemSelected(menu.getItem(i));
            }
        }
        // Runs the layout posted after refill, so the view holders exist before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String tap(int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // visible positions can be tapped.
        mGrid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private ImageView row(int position, int viewId) {
        return mGrid.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    @Test
    public void startShowsFlorasAndATapNamesThePicture() {
        start();

        TextView header = mGrid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("Collection 1", header.getText().toString());
        // One header row plus 17 pictures.
        assertEquals(1 + 17, mGrid.getAdapter().getItemCount());
        assertEquals("floras_0", tap(1));
        assertEquals("floras_1", tap(2));
    }

    @Test
    public void menuSwitchesCategoryInItsListedOrder() {
        start();

        choose("MANDALAS");
        assertEquals(1 + 35, mGrid.getAdapter().getItemCount());
        // Rows are not in id order: position 5 is id 4, position 6 is id 15, and position 11 is id
        // 5.
        assertEquals("mandalas_4", tap(5));
        assertEquals("mandalas_15", tap(6));
        assertEquals("mandalas_5", tap(11));

        choose("OUR_GAMES");
        // An empty category has no header either: the count is 0, not 1.
        assertEquals(0, mGrid.getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachRowShowsItsCategorysTemplate() throws Exception {
        start();
        // Compares the centre pixel of each template; the NATIVE graphics mode is needed for real
        // pixel values.
        assertTemplatesOfColour(0xffe6194b);

        choose("MANDALAS");
        assertTemplatesOfColour(0xff4363d8);
    }

    private void assertTemplatesOfColour(int colour) throws InterruptedException {
        // Only laid-out children are checked. With the header as child 0, the last child index
        // equals the last visible adapter position.
        int last = mGrid.getChildCount() - 1;
        idleUntil(() -> row(last, R.id.image_view).getDrawable() instanceof GlideBitmapDrawable);
        for (int position = 1; position <= last; position++) {
            Drawable template = row(position, R.id.image_view).getDrawable();
            assertTrue("row " + position, template instanceof GlideBitmapDrawable);
            Bitmap bitmap = ((GlideBitmapDrawable) template).getBitmap();
            assertEquals("row " + position, colour, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        }
    }

    @Test
    public void savedColouringIsLaidOverOnlyWhenItsRecordAndFileExist() throws Exception {
        // Covers three cases: record and file (id 0), record only (id 1), file only (id 2).
        save(0, true, true);
        save(1, true, false);
        save(2, false, true);
        // The later pictures are saved too, so the holders that RecyclerView reuses carry overlays.
        for (int id = 3; id <= 16; id++) {
            save(id, true, true);
        }
        start();

        // Overlay loads still running when the rows are reused do not land on the new rows.
        choose("ANIMALS");
        int shown = mGrid.getChildCount() - 1;
        idleUntil(() -> row(shown, R.id.image_view).getDrawable() instanceof GlideBitmapDrawable);
        // Extra looper time lets any late load deliver before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNoRowHasAnOverlay();

        choose("FLORAS");
        int last = mGrid.getChildCount() - 1;
        // Row 1 is id 0 with both record and file, so it gets an overlay. Rows 2 and 3 are ids 1
        // and 2, each missing one part, so they get none.
        idleUntil(() -> overlay(1) != null && overlay(last) != null);
        assertTrue(overlay(1) instanceof GlideBitmapDrawable);
        assertNull(overlay(2));
        assertNull(overlay(3));
        assertTrue(overlay(last) instanceof GlideBitmapDrawable);

        // Recycled holders drop the overlay of the rows that they showed before.
        choose("ANIMALS");
        // choose has already idled the looper, so no further wait is needed before checking.
        assertNoRowHasAnOverlay();
    }

    private void assertNoRowHasAnOverlay() {
        for (int position = 1; position < mGrid.getChildCount(); position++) {
            assertNull("row " + position, overlay(position));
        }
    }

    /** What the overlay shows: Glide's drawable, or null when it was cleared to no bitmap. */
    private Object overlay(int position) {
        Drawable shown = row(position, R.id.image_view_bitmap).getDrawable();
        // A BitmapDrawable with no bitmap reads as null. Any other drawable is returned unchanged.
        return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : shown;
    }

    /** Stores what a save of FLORAS picture id leaves: its record, and its file in files/images. */
    private void save(int id, boolean record, boolean file) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Matches ImageHandler.getFileNameFromObject for FLORAS: id 3 gives "floras_3.png".
        String name = "floras_" + id + ".png";
        if (record) {
            String json = new Gson().toJson(new CollectionObject(id, CollectionCategory.FLORAS, 1000L + id));
            // commit writes synchronously, so the record is stored before the activity starts.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(name, json).commit();
        }
        if (file) {
            File directory = new File(context.getFilesDir(), "images");
            directory.mkdirs();
            // The file's bytes are those of the owls_0 drawable, whatever picture id it is saved
            // under.
            try (InputStream in = context.getResources().openRawResource(R.drawable.owls_0);
                 OutputStream out = new FileOutputStream(new File(directory, name))) {
                in.transferTo(out);
            }
        }
    }
}
