/*
 * Turns a list of strings into ListView rows. Each row is inflated from the category_adapter
 * layout, and its list_item text is set to the string at that position. The row count comes from
 * the same list that is handed to the ArrayAdapter constructor and read by getView.
 */
package Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenneren.ranetrw.R;

import java.util.ArrayList;

public class CategoryAdapter extends ArrayAdapter<String>{
	//initialization
	private Context context;
	private ArrayList<String> ItemList;
						
	public CategoryAdapter(Context context, ArrayList<String> ItemList) {
		super(context, 0 , ItemList);
		this.ItemList  = ItemList;
		this.context       = context;
	}
    
    @NonNull
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		//inflater class is used for adapting xml files to java code
		if(view==null){
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// Inflating with attachToRoot false applies the parent's layout params but leaves it
			// to the ListView to attach the row.
			view = inflater.inflate(R.layout.category_adapter, parent, false);

			//get xml id to java
			final TextView producttext;
			ImageView view1;
			producttext = view.findViewById(R.id.list_item);
			view1   = view.findViewById(R.id.image);

			//set arraylist into xml textview
			producttext.setText(ItemList.get(position));
		}
		return view;
	}
}
