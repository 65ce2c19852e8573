/*
 * Shows one festival-day recipe page, chosen by the int argument "selected_recipe", which
 * FragmentRecipes sets to the position of the tapped list row. onCreateView sets the action bar
 * title from "selected_recipe_name", inflates the description layout and stores its TextView in
 * aboutDesc_tv. It then calls showRecipeDescription to fill that view with HTML text and a day
 * picture, and finally applies a font loaded from the app assets. Both methods share the TextView
 * field, so the view must be found before the description is shown. Positions 0 to 8 each have a
 * page, and each page's picture is day(position + 1).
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

import com.velvibex.bathukamma.MainActivity;
import com.velvibex.bathukamma.R;

public class FragmentRecipeSingle extends Fragment {

	/**
	 * The single TextView that holds the whole page; the rich text, the top picture, scrolling and
	 * the custom font are all set on it.
	 */
	private TextView aboutDesc_tv;
	/**
	 * Root of the inflated layout, kept in a field and returned from onCreateView as the
	 * fragment's view.
	 */
	private View rootView;

	/**
	 * Builds the page each time the view is created. Both values are read from the argument
	 * bundle, so arguments must be set before the fragment is shown, as FragmentRecipes does.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The title is changed only when a name was passed; otherwise the action bar keeps the
		// title it already shows. The cast requires the host activity to be MainActivity.
		if(getArguments().getString("selected_recipe_name") != null)
			  ((MainActivity)getActivity()).setActionBarTitle(getArguments().getString("selected_recipe_name"));
		
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		rootView = inflater.inflate(R.layout.fragment_about_desc, container, false);
		aboutDesc_tv = (TextView) rootView.findViewById(R.id.about_desc_tv);
		// ScrollingMovementMethod lets the TextView itself scroll text that is taller than its
		// bounds, which the long recipe pages need.
		aboutDesc_tv.setMovementMethod(new ScrollingMovementMethod());
		
		// This call must come after aboutDesc_tv is assigned above; if it ran earlier, the field
		// would still be null and setText would throw.
		showRecipeDescription(getArguments().getInt("selected_recipe"));
		
		// A new Typeface is built from the asset file on every view creation; createFromAsset
		// throws if the font path is missing from the assets.
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Philosopher-Regular.ttf");
		aboutDesc_tv.setTypeface(tf);
		
		return rootView;
		
	}

	/**
	 * Fills aboutDesc_tv for one list position. Each case parses a fixed HTML string with
	 * Html.fromHtml into styled text, sets it, and then places a day drawable above the text. For
	 * example, position 2 shows the Muddapappu page with R.drawable.day3. Positions outside 0 to 8
	 * match no case, so the view keeps the layout's own content and gets no drawable.
	 */
	private void showRecipeDescription(int position) {
		switch(position){
		// First list row: the Engili Puvvula Bathukamma note and the sesame podi recipe, shown
		// with day1.
		case 0: {
			// Headings come out as bold, resized text and br tags become line breaks; the html and
			// body wrapper tags produce nothing visible.
			aboutDesc_tv.setText(Html.fromHtml(
                "<html><body>" +
                "<h4>Engili Puvvula Bathukamma</h4>" +
                "<p>Celebrated on the occasion of Pethara Amasa (Mahalaya Amavasya - Bhadrapada Amavasya) " +
                "this is the day when Naivedyam and Palaharam is offered for Engili Puvvula Bathukamma " +
                "which are  with nuvvulu (til / sesame), rice flour or simply  mixture of sesame seeds and wet rice.</p>" +
                "<p><h5>Sesame Podi/Nuvvula Podi</h5></p>" +
                "<h5>Ingredients:</h5>" +
                "1 Cup Sesame Seeds<br>" +
                "1 Cup Sugar<br>" +
                "<h5>Procedure</h5>" +
                "-Dry roast the sesame seeds and grind them into a fine powder. <br>" +
                "-Add the powdered sugar and mix well." +
                "</body></html>"));
			
			 // The drawable goes in the top slot of the four compound positions (left, top, right,
			 // bottom) at its intrinsic size, so the picture sits above the text.
			 aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.day1), null, null);

			 // Each case ends with break; without it, control would fall into the next case and
			 // overwrite this page with the next day's text and picture.
			 break;
		}
		// Position 1 holds two recipes in one string, each under its own h4 heading.
		case 1: {
			aboutDesc_tv.setText(Html.fromHtml(
                "<html><body>" +
                "<h4>Chappidi Pappu</h4>" +
                "<h6>Ingredients:</h6>" +
                "4 fistfuls of toor dal (half cup)<br>" +
                "2 garlic cloves peeled<br>" +
                "- teaspoon of red chilli powder & turmeric<br>" +
                "Salt to taste<br>" +
                "2 glasses of water<br>" +
                "popu or tadka ingredients: 1 tsp each of cumin, mustard seeds, curry leaves<br>" +
                "<p>Take toor dal in a pressure cooker, add a glass of water, garlic, red chilli powder and turmeric. Close the lid " +
                "and pressure cook them until 3 whistles. (Or simmer them in a saucepan until they are very tender and beginning to breakdown.) " +
                "Once the valve pressure is all released, remove the lid and mash the dal to smooth paste. Add another glass of hot water and salt. " +
                "Bring this diluted rasam to a boil." +
                "<p><p>" +
                "Meanwhile, do the popu or tiragamata(frying mustard seeds, cumin and curry leaves in one tsp of oil) in a vessel, add this popu to the rasam. " +
                "Because of extra glass of water addition, we-ve to cook the rasam for 10 more minutes on medium heat, partially covering the vessel. " +
                "This simmering process brings out the richness of toor dal. Turn off the heat, let cool little bit, and serve warm.<p>" +
                "<h4>Atukulu Bellam</h4>" +
                "<h6>Ingredients</h6>" +
                "Thick Atukulu, Aval, Avalakki, Pohe, or Beaten Rice - 1 Cup<br>" +
                "Grated Bellam, Jaggery, or Gur - 2/3 Cup<br>" +
                "Neyyi, Clarified Butter, or Ghee - 1 tbsp<br>" +
                "Cashew Nuts - 4 or 5<br>" +
                "Green Cardamom - 2<br>" +
                "<h6>Procedure:</h6>" +
                "-\tWash the  Atukulu under running water for a 2-3 minutes till they absorb the water.<br><br>" +
                "-\tLet the Atukulu drain in a colander for about 1 hour.<br><br>" +
                "-\tPeel the cardamom and crush the seeds to a coarse powder.<br><br>" +
                "-\tIn a heavy-bottomed vessel, heat the ghee.<br><br>" +
                "-\tSplit the cashews in half and add to the hot ghee.<br><br>" +
                "-\tFry till golden brown.<br><br>" +
                "-\tTurn the heat to medium-low and add the grated jaggery.<br><br>" +
                "-\tStir continously and let the jaggery melt to form a thick syrup.<br><br>" +
                "-\tAdd the cardamom powder and mix well.<br><br>" +
                "-\tTurn off the heat.<br><br>" +
                "-\tAdd the soaked and drained Atukulu to the jaggery syrup.<br>" +
                "</body></html>"));
			
			 // Same top placement as in the first case, using day2 for position 1.
			 aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.day2), null, null);

			 break;
		}
		// Position 2: Muddapappu, a single recipe with ingredient lines separated by br and steps
		// prefixed with dashes.
		case 2: {
			 // The tab characters after the dashes are whitespace to the HTML parser, so they
			 // collapse to a single space when rendered.
			 aboutDesc_tv.setText(Html.fromHtml(
                "<html><body>" +
                "<h4>Muddapappu</h4>" +
                "<h6>Ingredients:</h6>" +
                "Kandi Pappu (Toor dal) - 1 cup <br>" +
                "2 Cups of water<br>" +
                "Karvepaaku (Curry Leaves) - 2 Stems<br>" +
                "Jeelakarra (Cumin seeds) - 1 teaspoon<br>" +
                "Oil - 1 tablespoon<br> " +
                "Turmeric powder - 1/2 teaspoon<br>" +
                "Salt to taste<br>" +
                "<h6>Procedure :</h6>" +
                "- Wash kandi pappu thoroughly.<br><br>" +
                "-\tMash Jeelakarra and keep aside.<br><br>" +
                "-\tNow take a Pressure cooker. Add kandi pappu, water, mashed jeelakarra,     karvepaaku, oil and turmeric powder.<br><br>" +
                "-\tPressure cook it for 15minutes in low flame.<br><br>" +
                "-\tRemove it and add salt according to taste.<br><br>" +
                "</body></html>"));
			 
			 aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.day3), null, null);

			 break;
		}
		// Position 3 pairs a short festival note with the Bellam Paramannam recipe.
		case 3: {
			 aboutDesc_tv.setText(Html.fromHtml(
                "<html><body>" +
                "<h4>Nanbiyyam Bathukamma</h4>" +
                "<p>Marking the third day of Navaratri festival, (Sindhura Thadiya Gauri), " +
                "any recipe made with Nanabiyyam (wet rice), milk and jiggery is offered as Naivedyam " +
                "or Palaharam for Nanabiyyam Bathukamma</p>" +
                "<h6>Bellam Paramannam:</h6>" +
                "<h6>Ingredients:</h6>" +
                "1 cup Sona Masuri rice<br>" +
                "2 cups milk + 2 cups water<br>" +
                "2 cups Jaggery + 1 cup water<br>" +
                "- cup each - Cashews and Golden raisins<br>" +
                "- cup - Ghee<br>" +
                "4 cardamom pods - seed powdered" +
                "<h6>Procedure:</h6>" +
                "-\tCook rice in milk and water to very tender, falling apart stage.<br><br>" +
                "-\tMelt jaggery in water and simmer to plain syrup stage.<br><br>" +
                "-\tAdd cooked rice to jaggery syrup. Mix and cook on medium-low heat.<br><br>" +
                "- Meanwhile, in a small skillet, heat ghee on medium heat. First fry cashews and then golden<br><br> " +
                "-\traisins to light gold color. Add the whole thing - ghee along with fried cashews and golden<br><br> " +
                "-\traisins to the rice-jaggery mixture.<br><br>" +
                "- Simmer on medium-low heat stirring in-between, until the whole thing thickens a bit and comes   together to moist, firm mass.<br><br>" +
                "-\tJust before turning off the heat, stir in cardamom powder and mix thoroughly.<br><br>" +
                "</body></html>"));
			
			 // day4 belongs to position 3, following the position-plus-one pattern.
			 aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.day4), null, null);

			 break;
		}
		// Position 4: the Atla Bathukamma note plus the rice flour pancake recipe.
		case 4: {
			 aboutDesc_tv.setText(Html.fromHtml(
                "<html><body>" +
                "<h4>Atla Bathukamma</h4>" +
                "<p>It is celebrated on the fourth day of Navratri utsavamlu. A food item made with uppudu biyyam," +
                " dosha, atlu, etc. is offered as Naivedyam and Palaharam for Atla Bathukamma</p>" +
                "<h4>Biyyam Pindi Attu / Rice Flour Pan cakes</h4>" +
                "<h6>Ingredients:</h6>" +
                "Rice Flour - 1 cup<br>" +
                "Yogurt - 4 table spoons<br>" +
                "Sooji / Rava - half cup<br>" +
                "Onions - 1<br>" +
                "Green Chillies - 2<br>" +
                "Ginger - a pinch<br>" +
                "Salt (to taste)<br>" +
                "Cumin Seeds" +
                "<h6>Procedure:</h6>" +
                "- Take all the ingredients in a bowl and mix well. If the mixture is too coarse in texture and a " +
                "little water. It should be a little thicker than your regular dosa mix.<br><br>" +
                "-\tTake a frying pan. Add a very very little oil. And take the batter into a ladel and pour it to the center " +
                "of the pan. Dont try to thin the batter too much like you would do for a dosa. Keep it a little thick , " +
                "like you would do for a pancake.<br><br>" +
                "-\tWhen the upper surface begins to looked and no longer runny, flip the attu.<br><br>" +
                "-\tAllow it to cook on the other side too and serve with some spicy chutney for breakfast or an evening snack.<br><br>" +
                "</body></html>"));
			
			 // day5 belongs to position 4.
			 aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.day5), null, null);

			 break;
		}
		// Positions 5 and 6 hold only a festival paragraph and no recipe, so their pages are short
		// and depend mostly on the picture.
		case 5: {
			 aboutDesc_tv.setText(Html.fromHtml(
                "<html><body>" +
                "<h4>Aligina Bathukamma (Alaka Bathukamma)</h4>" +
                "<p>It is celebrated on the fifth day of Navaratri, also called Lalita Panchami. There is no " +
                "Naivedyam or Palaharam prepared for Aligina Bathukamma. Women play Bathukamma</p>" +
                "</body></html>"));
			
			 // day6 belongs to position 5.
			 aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.day6), null, null);

			 break;
		}
		// Position 6: a text-only note about Vepakayala Bathukamma.
		case 6: {
			 aboutDesc_tv.setText(Html.fromHtml(
                "<html><body>" +
                "<h4>Vepakayala Bathukamma</h4>" +
                "<p>Marking the sixth day of Navaratri (Durga Shashti day), the Naivedyam and Palaharam " +
                "for Vepakayala Bathukamma is made with sakinala pindi in the form of vepakayalu (Neem fruits).</p>" +
                "</body></html>"));
			
			 // day7 belongs to position 6.
			 aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.day7), null, null);

			 break;
		}
		// Position 7: the Vennamuddhalu recipe.
		case 7: {
			 aboutDesc_tv.setText(Html.fromHtml(
                "<html><body>" +
                "<h4>Vennamuddhalu</h4>" +
                "<h6>Ingredients</h6>" +
                "Rice flour - 1 Kg<br>" +
                "Jaggery - -  Kg<br>" +
                "Butter(Venna) - 200 gms<br>" +
                "Oil - 2 cups<br> " +
                "Cardamom powder - 3 Tsp<br>" +
                "<h6>Procedure</h6>" +
                "-\tFirstly, take some rice flour in a bowl and , Add 75 gms of Butter in the Rice flour .<br><br>" +
                "-\tAdd some water and make the tough dough of it .Mix it thoroughly so that it stays for a longer time .<br><br>" +
                "-\tHeat some oil in a pan,make tiny balls with the dough and fry them in the oil .<br><br>" +
                "-\tFry till they  brown ,mean while make some jaggery syrup ,add some cardamom powder in the hot syrup.<br><br> " +
                "-\tAdd butter balls in the syrup and mix well ." +
                "</body></html>"));
			
			 // day8 belongs to position 7.
			 aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.day8), null, null);

			 break;
		}
		// Position 8 is the last case handled and has the longest markup: two recipes whose
		// ingredient lists and steps are joined by br tags inside p blocks.
		case 8: {
			 // The "\n" characters in this markup are collapsed like any other whitespace. Visible
			 // breaks come only from the br and p tags, and the paragraphs holding &nbsp; act as
			 // blank spacer lines.
			 aboutDesc_tv.setText(Html.fromHtml(
                 "<html><body>"+
                 "<p><strong>Saddhula Bathukamma</strong></p>\n" +
                 "<p>This is the final Day of Bathukamma festival called as Saddhula Bathukamma. " +
                 "The Bathukammas are prepared in big sizes compared to regular days and these are " +
                 "immersed in water, termed Bathukamma Nimajjanam). It falls on Durgashtami day and " +
                 "sometimes even on Mahanavami day.</p>\n" +
                 "<p>Naivedyam and Palaharam for Saddula Bathukamma consists of five rice varieties, " +
                 "which are all special Telangana dishes.</p>\n" +
                 "<p>Perugu saddhi (Perugannam saddhi - Curd rice)<br />Chinthapandu Pulihora saddhi " +
                 "(Tamarind rice)<br /><br /></p>\n" +
                 "<p>&nbsp;</p>\n" +
                 "<h4>Perugannam saddi(curd rice):</h4>\n" +
                 "<h6>Ingredients:</h6>\n" +
                 "<p>Rice : 75grams (3/4th Cup (100ml Cup)<br />Chikkati Perugu (Fresh Curd Made From Whole Milk) : 500ml<br />Milk - 125 Ml (Optional - Can do without it)<br />Allam (Ginger) : 1/4 Piece<br />Pachimirapa (Green Chilies) : 5<br />Karivepaku (Curry Leaves) : Few<br />Jeelakarra (Cumin Seeds) : 1/2 tsp<br />Senagapappu (Bengal Gram) : 2 tsp<br />Minapappu (Urad Dal) : 2 tsp<br />Aavalu (Mustard Seeds) : 1 tsp<br />Endumirapa (Red Chilly) : 2<br />Miriyalu (Black Pepper) : Little<br />Salt : To Taste<br />Oil : 2 tsp</p>\n" +
                 "<h6><span style=\"font-size: 12pt;\">Procedure:</span></h6>\n" +
                 "<p>- Take 75 grams rice (properly washed) in a bowl. For 1 Cup of Rice add 1 3/4th Cup water. Let it cook in a pressure cooker<br /><br />- Let the cooked rice cool down a bit. Then add fresh curd and the required salt. Set this aside.<br /><br />- Heat oil, add Bengal Gram, Red chillies, Urad Dal, Mustard Seeds, Curry leaves and fry in a medium flame<br /><br />- Add Ginger pieces and Green Chillies. Let them fry for a minute.- Add luke warm boiled Milk to the curd rice<br /><br />- Mix Curd rice to the above fried Talimpu and also add fried Black Pepper (fried in 1/2 tsp ghee)</p>\n" +
                 "<h4>Tamarind Pulihora/Chintapandu pulihora:</h4>\n" +
                 "<p>" +
                 "2 cups of rice (cooked and cooled to room temp)<br />Lemon sized tamarind (soak in a cup of hot water and extract pulp)<br />5 Red Chilies<br />3 tbsp oil<br />5 Green chilies slit length wise<br />2 Curry leaf stalks<br />Salt to Taste<br />2 pinches asafetida<br />1 pinch of Fenugreek powder<br />1 tsp Mustard seeds<br />1 tsp Cumin seed<br />3 tbsp Groundnuts<br />2 tbsp cashews<br />1 tsp turmeric</p>\n" +
                 "<h6><span style=\"font-size: 12pt;\">Directions</span></h6>\n" +
                 "<p>- Soak the tamarind in hot water and extract the juice free of all the pulp and seeds.( we need to do this step couple times to make sure, all the juice in the tamarind is extracted).<br /><br />- Shift the tamarind juice to a cooking vessel, add 2 red chillies, 3 tbsp of oil, a stalk of curry leaves, a pinch of asoeftida, a pinch of turmeric, a pinch of fenugreek powder (optional), little salt and put it to boil until the tamarind becomes a thick consistent paste, all the water evaporates and it separates some oil. This can be stored in a refrigerator if you keep it in a moist-free and tightly closed container for a few days or nearly a month.<br /><br />- Cook rice separately and spread it out in a wide bowl/dish to cool.<br /><br />- Mix the rice evenly with one tbsp of oil, salt to taste and turmeric. Take care not to mash the rice grains. You can use a spoon here to mix thoroughly without having to mash the rice grains.<br /><br />- Mix the rice with the tamarind paste (from step 2) without having to mash the rice grains. Keep aside.<br /><br />- Heat the remaining oil in a pan and fry the groundnuts (peanuts), cashews drain them and add to the rice.</p>" +
                 "</body></html><p>&nbsp;</p>\n" +
                 "<p>&nbsp;</p>"));
			
			 // day9 is the ninth entry of the icons array in FragmentRecipes, so the list icon and
			 // the page picture match for this row.
			 aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.day9), null, null);

			 // After this break the method returns; no default branch follows, so unmatched
			 // positions change nothing.
			 break;
		}
		}
		
	}

}
