/*
 * Takes search text and opens Search_Details_Activity with it under the extra "search". Both the
 * search icon and the keyboard's search action trigger this, and both apply the same empty-text
 * check. Back, home and a popup menu from the menu icon give the other navigation.
 */
package com.fenneren.ranetrw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class Search_Activity extends AppCompatActivity
{
    ImageView back,home,menu;
    ImageView Search;
    String Search_String;
    EditText SearchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        Search = findViewById(R.id.search);
        SearchText = findViewById(R.id.search_text);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Search_Activity.this,Home_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        menu = findViewById(R.id.menu);
        Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The text is read at click time, so whatever is currently in the field is what
                // gets searched.
                Search_String = SearchText.getText().toString();

                // Only an exactly empty string is rejected; text of only spaces passes and is sent
                // on.
                if(Search_String.equals(""))
                {
                    SearchText.setError("Search Cannot be empty");
                }
                else
                {
                    Intent intent = new Intent(Search_Activity.this,Search_Details_Activity.class);
                    intent.putExtra("search",Search_String);
                    startActivity(intent);
                }
            }
        });
        SearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action. Other action ids return false so the
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupMenu popupMenu = new PopupMenu(Search_Activity.this, v);

                popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        // Here menu is the PopupMenu parameter, which hides the ImageView field of
                        // the same name.
                        menu.dismiss();
                    }
                });
                // Only a dismiss listener is attached, so choosing an item just closes the popup
                // without any action from this class.
                popupMenu.inflate(R.menu.popupmenu);

                popupMenu.show();

            }
        });


    }
    /**
     * Called from the keyboard's search action. It repeats the search icon's logic, so the two
     * paths stay the same only if both are edited together.
     */
    void performSearch()
    {
        // Handle search action here
        Search_String = SearchText.getText().toString();

        if (Search_String.equals("")) {
            SearchText.setError("Search Cannot be empty");
        }
        else
        {
            Intent intent = new Intent(Search_Activity.this, Search_Details_Activity.class);
            intent.putExtra("search", Search_String);
            startActivity(intent);
        }

    }
}
