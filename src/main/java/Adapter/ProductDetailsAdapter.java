/*
 * Shows one product per ListView row. The row's four texts come from four parallel lists at the
 * same index, and its thumbnail is drawn from the app's assets. Tapping the thumbnail opens a
 * full-screen popup with a zoomable PhotoView of the same image and a close button. The
 * product-code list sets both the row count and the image file name. The other three lists must
 * therefore be at least as long, or getView throws IndexOutOfBoundsException.
 */
package Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenneren.ranetrw.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;

public class ProductDetailsAdapter  extends ArrayAdapter<String>
{
    //initialization
    private Context context;
    private ArrayList<String> ProductCodeList;
    private ArrayList<String> DescriptionList;
    private ArrayList<String> ListList;
    private ArrayList<String> MRPList;

    /**
     * ProductCodeList is handed to ArrayAdapter, so getCount equals its size. The layout id passed
     * there is not used for rows, because getView inflates its own.
     */
    public ProductDetailsAdapter(Context context, ArrayList<String> ProductCodeList, ArrayList<String> DescriptionList, ArrayList<String> ListList, ArrayList<String> MRPList) {
        super(context, R.layout.saleshistory_adapter, ProductCodeList);
        this.context = context;
        this.ProductCodeList = ProductCodeList;
        this.DescriptionList = DescriptionList;
        this.ListList = ListList;
        this.MRPList = MRPList;
    }
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view1 = null;

        //inflater class is used for adapting xml files to java code

        if(view1==null){
            LayoutInflater inflater = (LayoutInflater)

                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view1 = inflater.inflate(R.layout.saleshistory_adapter, parent, false);

            //get xml id to java
            final TextView text1;
            final TextView text2;
            TextView text3;
            TextView text4;
            final ImageView image;
            text1 = view1.findViewById(R.id.text1);
            text2 = view1.findViewById(R.id.text2);
            text3 = view1.findViewById(R.id.text3);
            text4 = view1.findViewById(R.id.text4);
            image  = view1.findViewById(R.id.image);

            view1.setTag(view1);

            //set values from arrayLIst
            try {
                if(Arrays.asList(context.getResources().getAssets().list("")).contains(ProductCodeList.get(position)+".jpg")){
                    Picasso.with(context).load("file:///android_asset/"+ProductCodeList.get(position)+".jpg").into(image);
                }
                else {
                    Picasso.with(context).load("file:///android_asset/"+"noimage.jpg").into(image);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            text1.setText(ProductCodeList.get(position));
            text2.setText(DescriptionList.get(position));
            text3.setText(ListList.get(position));
            text4.setText(MRPList.get(position));

            image.setTag(position);
            image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The adapter's context is cast to Activity to get its inflater. The adapter
                    // must be built with an Activity context, or this click throws
                    // ClassCastException.
                    LayoutInflater layoutInflater =(((Activity)context).getLayoutInflater());
                    View customView = layoutInflater.inflate(R.layout.pop_photo,null);
                    final PopupWindow mPopupWindow = new PopupWindow(
                            customView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );

                    // A background drawable plus setFocusable(true) let the popup receive the back
                    // key and outside touches, so the user can leave it without the close button.
                    mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                    mPopupWindow.setFocusable(true);

                    // setElevation exists only from API 21, so older devices skip the shadow.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mPopupWindow.setElevation(5.0f);
                    }

                    ImageButton closeButton = customView.findViewById(R.id.close);

                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismiss the popup window
                            mPopupWindow.dismiss();
                        }
                    });

                    // The popup is shown centred over the list's parent. Its PhotoView is filled
                    // only after showing, using the same asset check as the thumbnail, so a
                    // missing file again shows noimage.jpg.
                    mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

                    //component initiation
                    PhotoView photoView = customView.findViewById(R.id.pop_photo);
                    //set values from arrayList
                    try {
                        if(Arrays.asList(context.getResources().getAssets().list("")).contains(ProductCodeList.get(position)+".jpg")){
                            Picasso.with(context).load("file:///android_asset/"+ProductCodeList.get(position)+".jpg").into(photoView);
                        }
                        else {
                            Picasso.with(context).load("file:///android_asset/"+"noimage.jpg").into(photoView);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
        return  view1;
    }
}
