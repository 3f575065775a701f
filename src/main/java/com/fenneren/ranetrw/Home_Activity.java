/*
 * Serves as the app's start screen, with six tile layouts and a menu icon. The category, search,
 * segment and OEM tiles each start their own activity. The menu icon opens a popup menu whose
 * items start the same four activities, so both paths lead to identical screens. Each activity is
 * started on top of this one without flags, so back returns here.
 */
package com.fenneren.ranetrw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Home_Activity extends AppCompatActivity {
    //initialization
    private LinearLayout Contact_layout,Cate_layout,Search_layout,Watsnew_layout,Segment_layout,OEM_layout;
    ImageView menu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before the findViewById calls below, or they return null and
        // setting the listeners throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        //component initiation
        menu = findViewById(R.id.menu);
        Contact_layout = findViewById(R.id.contactlayout);
        Cate_layout    = findViewById(R.id.catlayout);
        Search_layout  = findViewById(R.id.seachlayout);
        Watsnew_layout = findViewById(R.id.watlayout);
        // The segment tile has the id modellayout but opens Segment_Activity, as does the segment
        // menu item.
        Segment_layout = findViewById(R.id.modellayout);
        OEM_layout     = findViewById(R.id.oemlayout);

        Contact_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        Cate_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home_Activity.this,Product_Activity.class));
            }
        });
        Search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home_Activity.this,Search_Activity.class));
            }
        });
        Watsnew_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        Segment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home_Activity.this,Segment_Activity.class));
            }
        });
        OEM_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home_Activity.this,OEM_Activity.class));
            }
        });



        menu = findViewById(R.id.menu);


        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new PopupMenu is built on every tap, anchored to the tapped icon, so no menu
                // state carries over between openings.
                PopupMenu popupMenu = new PopupMenu(Home_Activity.this, view);
                popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu popupMenu) {
                        popupMenu.dismiss();
                    }
                });

                // Returning true marks the click as handled. Ids outside the four cases fall
                // through to return false, leaving the click unhandled.
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Item ids map to screens the same way as the tiles: category to
                        // Product_Activity, search to Search_Activity, segment to Segment_Activity
                        // and oem to OEM_Activity.
                        switch (item.getItemId()) {
                            case R.id.category:
                                startActivity(new Intent(Home_Activity.this,Product_Activity.class));
                                return true;
                            case R.id.search:
                                startActivity(new Intent(Home_Activity.this,Search_Activity.class));
                                return true;
                            case R.id.segment:
                                startActivity(new Intent(Home_Activity.this,Segment_Activity.class));
                                return true;
                            case R.id.oem:
                                startActivity(new Intent(Home_Activity.this,OEM_Activity.class));
                                return true;

                            default:
                                break;
                        }

                        return false;
                    }
                });

                // The menu resource must be inflated into the popup before show(), or it would
                // open with no items.
                popupMenu.inflate(R.menu.popupmenu_home);
                popupMenu.show();



            }
        });
    }



}
