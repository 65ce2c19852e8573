/*
 * Walks the static content sections: about, procedure, flowers, recipes and contact. desc reads
 * the shown detail's text view. row inflates a fresh list row each time, so rowText and rowIcon
 * read what the adapter binds for that position. descImage and rowIcon compare drawables by the
 * resource id they were created from. assertSlides makes the flipper see a visible window and
 * advances the main looper. assertRowsOpenTheirDetail opens every row in turn, checks the detail
 * against it, then returns to the list.
 */
package com.velvibex.bathukamma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.velvibex.bathukamma.fragments.FragmentAbout;
import com.velvibex.bathukamma.fragments.FragmentAboutBathukamma;
import com.velvibex.bathukamma.fragments.FragmentAboutFlowerSingle;
import com.velvibex.bathukamma.fragments.FragmentContact;
import com.velvibex.bathukamma.fragments.FragmentProcedure;
import com.velvibex.bathukamma.fragments.FragmentRecipeSingle;
import com.velvibex.bathukamma.fragments.FragmentTeam;

import java.time.Duration;

import org.junit.Test;

public class SectionsTest extends AppTestBase {

    private TextView desc() {
        return (TextView) shown().getView().findViewById(R.id.about_desc_tv);
    }

    private int descImage() {
        // Index 1 of getCompoundDrawables is the top drawable, the one drawn above the text.
        return shadowOf(desc().getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private View row(int position) {
        return list().getAdapter().getView(position, null, list());
    }

    private String rowText(int position) {
        return ((TextView) row(position).findViewById(R.id.list_title_tv)).getText().toString();
    }

    private int rowIcon(int position) {
        return shadowOf(((ImageView) row(position).findViewById(R.id.list_image_iv)).getDrawable()).getCreatedFromResId();
    }

    private void assertSlides() {
        ViewFlipper flipper = (ViewFlipper) shown().getView().findViewById(R.id.viewFlipper);
        // A ViewFlipper flips only while its window is visible, so this call must come before time
        // is advanced.
        flipper.dispatchWindowVisibilityChanged(View.VISIBLE);
        // Advancing the main looper 3100 ms must leave exactly one flip done, showing child 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, flipper.getDisplayedChild());
    }

    /** Each row opens its detail with the row's name as title and the row's icon above the text. */
    private void assertRowsOpenTheirDetail(int count, Class<?> detail) {
        assertEquals(count, list().getCount());
        for (int i = 0; i < count; i++) {
            // Name and icon are read before the click, because the list is replaced by the detail
            // screen until back is pressed.
            String name = rowText(i);
            int icon = rowIcon(i);
            clickRow(list(), i);
            assertTrue(detail.isInstance(shown()));
            assertEquals(name, title());
            assertEquals(icon, descImage());
            // Back plus idle restores the list, so the next row can be built and clicked.
            activity.onBackPressed();
            idle();
        }
    }

    @Test
    public void aboutOpensBathukammaTextAboveSlidesAndTheTeam() {
        openCard(0);
        assertTrue(shown() instanceof FragmentAbout);
        assertEquals("About", title());
        // The about screen uses two image buttons instead of a list: one opens the bathukamma text
        // with slides, the other the team list.
        shown().getView().findViewById(R.id.about_bathukamma_iv).performClick();
        idle();
        assertTrue(shown() instanceof FragmentAboutBathukamma);
        assertEquals("Bathukamma", title());
        assertEquals(activity.getString(R.string.about_bathukamma_content), desc().getText().toString());
        assertSlides();
        activity.onBackPressed();
        idle();
        shown().getView().findViewById(R.id.about_management_iv).performClick();
        idle();
        assertTrue(shown() instanceof FragmentTeam);
        assertEquals("Team", title());
        // The team list has six rows, and the last row's title and icon are checked directly.
        assertEquals(6, list().getCount());
        assertEquals("Events coordinator", rowText(5));
        assertEquals(R.drawable.team_image6, rowIcon(5));
    }

    @Test
    public void procedureShowsHtmlTextAboveSlides() {
        openCard(1);
        assertTrue(shown() instanceof FragmentProcedure);
        assertEquals("Procedure", title());
        String text = desc().getText().toString();
        assertTrue(text.startsWith("Procedure to Arrange Bathukamma\n"));
        // The text must contain the paragraph break and no '<' at all, so the HTML content was
        // rendered rather than shown raw.
        assertTrue(text.contains("small edge.\n\n") && !text.contains("<"));
        assertSlides();
    }

    @Test
    public void flowerRowsOpenTheirOwnTextImageAndName() {
        openCard(2);
        assertEquals("Flowers", title());
        assertRowsOpenTheirDetail(22, FragmentAboutFlowerSingle.class);
        // After the loop the list is shown again, so row 8 can be checked and then opened to
        // compare its full content string.
        assertEquals("Gaddi Poolu (Globe Amaranth)", rowText(8));
        assertEquals(R.drawable.gaddi_poolu_globe_amaranth, rowIcon(8));
        clickRow(list(), 8);
        assertEquals(activity.getString(R.string.gaddi_poolu_content2), desc().getText().toString());
    }

    @Test
    public void recipeRowsOpenTheirDaysRecipeAndPicture() {
        openCard(3);
        assertEquals("Recipes", title());
        assertRowsOpenTheirDetail(9, FragmentRecipeSingle.class);
        assertEquals("Day 5: Atla Bathukamma", rowText(4));
        assertEquals(R.drawable.day5, rowIcon(4));
        clickRow(list(), 4);
        // The recipe detail's text must begin with the dish name on its own line, which matches
        // row 4's day title.
        assertTrue(desc().getText().toString().startsWith("Atla Bathukamma\n"));
    }

    @Test
    public void contactShowsItsText() {
        openCard(10);
        assertTrue(shown() instanceof FragmentContact);
        assertEquals("Contact", title());
        assertEquals(activity.getString(R.string.contact_content),
                ((TextView) shown().getView().findViewById(R.id.contact_content_tv)).getText().toString());
    }
}
