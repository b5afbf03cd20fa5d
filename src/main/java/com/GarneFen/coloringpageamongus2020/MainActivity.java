/*
 * Builds a three-column picture grid in code, with no layout file, and fills it through
 * MainCollectionsChooserAdapter, starting with FLORAS. The options menu lists every
 * CollectionCategory. Choosing one refills the same adapter, so the RecyclerView and its layout
 * manager stay in place. A tap on a picture comes back through onImageClick and shows a Toast with
 * the picture's template drawable name.
 */
package com.GarneFen.coloringpageamongus2020;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GarneFen.coloringpageamongus2020.adapter.MainCollectionsChooserAdapter;
import com.GarneFen.coloringpageamongus2020.data.CollectionCategory;
import com.GarneFen.coloringpageamongus2020.data.CollectionObject;
import com.GarneFen.coloringpageamongus2020.data.ImageHandler;

/**
 * The launcher: one category's grid of pictures, a menu to switch category, a Toast on a tap.
 */
public class MainActivity extends Activity implements MainCollectionsChooserAdapter.OnImageClickListener {

    private MainCollectionsChooserAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new MainCollectionsChooserAdapter(this, this, CollectionCategory.FLORAS);
        recyclerView.setAdapter(mAdapter);
        setContentView(recyclerView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (CollectionCategory cat : CollectionCategory.values()) {
            // The item id is the enum ordinal so that onOptionsItemSelected can index values()
            // straight back. The title is the enum name, which the tests match on.
            menu.add(Menu.NONE, cat.ordinal(), Menu.NONE, cat.name());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Relies on the ids set in onCreateOptionsMenu. An item id outside the ordinal range would
        // throw ArrayIndexOutOfBoundsException here.
        mAdapter.refill(this, this, CollectionCategory.values()[item.getItemId()]);
        return true;
    }

    @Override
    public void onImageClick(CollectionObject object) {
        Toast.makeText(this, ImageHandler.getResIdNameFromObject(object), Toast.LENGTH_SHORT).show();
    }
}
