/*
 * Shows the steps for arranging Bathukamma as HTML in a scrolling TextView in the Philosopher
 * font. A ViewFlipper in the same layout cycles its child views with fade animations. Each time
 * the view is created, the action bar title is set through MainActivity, so this fragment must be
 * hosted there.
 */
package com.velvibex.bathukamma.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.velvibex.bathukamma.MainActivity;
import com.velvibex.bathukamma.R;

public class FragmentProcedure extends Fragment{
	private View rootView;
	private TextView aboutDesc_tv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		((MainActivity) getActivity()).setActionBarTitle(getString(R.string.procedure));
        rootView = inflater.inflate(R.layout.fragment_text_slider,
                container, false);
        aboutDesc_tv = (TextView) rootView.findViewById(R.id.about_desc_tv);
        // ScrollingMovementMethod lets the TextView scroll its own text without a ScrollView
        // around it.
        aboutDesc_tv.setMovementMethod(new ScrollingMovementMethod());
		// Html.fromHtml renders the h4, p and br tags into styled text. Line breaks and tabs in
		// the string would collapse into spaces, so each step ends with two br tags to leave a
		// blank line.
		String bathukammaDESC = "<html><body><h4>Procedure to Arrange Bathukamma</h4><p>For arranging Bathukamma,if any of the flowers specifically mentioned below; like -Gummadi Puvvu- (Pumpkin flower), -Thangedu- and -Gunugu Puvvulu- (flowers) and-Gummadi Aakulu- (leaves of a Pumpkin plant) are not available; you may arrange Bathukamma with whichever flowers you can procure.</p>"
				+"-\tPick up a suitable round steel or a brass plate with a small edge.<br><br>" +
				 "-\tLay two pieces of thread on the plate perpendicular to one another and passing overcentre of the plate. These threads should be long enough, so that after arranging the entire Bathukamma in a conical pattern, these threads are drawn upwards and tied at the top to hold the Bathukamma intact.<br><br>"
				+"-\tOver the plate and the threads; place a -Vistharaku- (a plate made out of leaves).Trim the edges of the -Vistharaku- to match the circular base of the metal plate. Spread a thin layer of Pumpkin leaves over the Vistharaku.<br><br>"
		      +"- Arrange one layer of -Thangedu Puvvulu- .The next layer of flowers is with -Gunugu- are arranged radially.<br><br>"
		      + "-\tThe hollow that is forming at the centre as you are radially arranging the flowers can filled with Pumpkin leaves, or any other leaves or loose flowers. Subsequent top layers / rows may be arranged with any colourful.<br><br>"
		      +"-\tAt the very top, a Pumpkin flower is placed. Finally the loose ends of the two threads placed over the bottom plate and under -Vistharaku- are drawn up and tied at the top to hold the -Vistharaku- and the flowers arranged over it (Bathukamma) in position.</body></html>";
		// fromHtml returns a Spanned, so the heading and paragraph styling survive setText.
		aboutDesc_tv.setText(Html.fromHtml(bathukammaDESC));
		// Read from assets again on every view creation and applied to the whole text.
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Philosopher-Regular.ttf");
		aboutDesc_tv.setTypeface(tf);
		
		viewFlipper = (ViewFlipper) rootView.findViewById(R.id.viewFlipper);
		// Auto-start restarts flipping whenever the flipper is attached to a window, while
		// startFlipping begins the cycle now. The flip interval comes from the layout or the
		// ViewFlipper default.
		viewFlipper.setAutoStart(true);
		viewFlipper.startFlipping();
	
		// The fade animations are set before the first flip, which waits one interval, so every
		// transition fades.
		viewFlipper.setInAnimation(getActivity(), android.R.anim.fade_in);
        viewFlipper.setOutAnimation(getActivity(), android.R.anim.fade_out);
		return rootView;
	}

	/**
	 * Declared after its use, which Java allows for fields. onCreateView assigns it before
	 * anything reads it.
	 */
	private ViewFlipper viewFlipper;

}
