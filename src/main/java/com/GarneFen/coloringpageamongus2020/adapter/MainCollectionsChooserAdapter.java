/*
 * Feeds a RecyclerView with the coloring templates of one CollectionCategory, laid out as a single
 * header row followed by one row per picture. The constructor and refill both build mList through
 * setupLists. getItemViewType, onCreateViewHolder and onBindViewHolder then read that list by
 * adapter position to pick and fill either a header holder or an item holder. Each item row shows
 * the template drawable found by resource name through ImageHandler, and if ImageHandler reports a
 * saved version it layers the saved file from the app's images folder on top. Taps on an item pass
 * that row's CollectionObject to the OnImageClickListener.
 */
package com.GarneFen.coloringpageamongus2020.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.GarneFen.coloringpageamongus2020.R;
import com.GarneFen.coloringpageamongus2020.data.CollectionCategory;
import com.GarneFen.coloringpageamongus2020.data.CollectionObject;
import com.GarneFen.coloringpageamongus2020.data.ImageHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows are held as CollectionObjectAdapter wrappers so header and picture rows share one list. In
 * every case of setupLists, position 0 is the section row and picture rows follow in the order
 * that case adds them.
 */
public class MainCollectionsChooserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; RecyclerView
     * only needs them to be distinct.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER = 2;

    /**
     * Row model for the current category, rebuilt from scratch by setupLists; getItemCount,
     * getItemViewType and onBindViewHolder all index into it with the adapter position.
     */
    private ArrayList<CollectionObjectAdapter> mList;
    /**
     * May be null; the click handler checks it before calling.
     */
    private OnImageClickListener mListener;
    /**
     * Chooses which case of setupLists builds mList; replaced by refill.
     */
    private CollectionCategory mCategory;
    /**
     * Used for Glide requests, drawable lookup by name, the header string and the files directory;
     * refill can swap it for a new one.
     */
    private Context mContext;

    /**
     * The list is built right away, so getItemCount is already correct when the adapter is
     * attached, and no notify call is needed because nothing has been shown yet.
     */
    public MainCollectionsChooserAdapter(Context context, OnImageClickListener listener, CollectionCategory cat) {
        super();

        this.mContext = context;
        this.mListener = listener;
        this.mCategory = cat;

        setupLists();
    }

    /**
     * Assigns a new list rather than clearing the old one, so rows from a previous category never
     * mix with the new ones. Every case adds one section row numbered 1, then picture rows whose
     * numbers, paired with the category, become CollectionObjects. A category with no case here
     * leaves the list empty and getItemCount returns 0; a null mCategory makes the switch throw
     * NullPointerException.
     */
    private void setupLists() {
        mList = new ArrayList<>();
        switch (mCategory) {
            // FLORAS: the header plus pictures 0 to 16, 18 rows in all.
            case FLORAS:
                // Section row; the 1 is the number shown in the header text, not a picture index.
                mList.add(new CollectionObjectAdapter(1));
                mList.add(new CollectionObjectAdapter(0, mCategory));
                mList.add(new CollectionObjectAdapter(1, mCategory));
                mList.add(new CollectionObjectAdapter(2, mCategory));
                mList.add(new CollectionObjectAdapter(3, mCategory));
                mList.add(new CollectionObjectAdapter(4, mCategory));
                mList.add(new CollectionObjectAdapter(5, mCategory));
                mList.add(new CollectionObjectAdapter(6, mCategory));
                mList.add(new CollectionObjectAdapter(7, mCategory));
                mList.add(new CollectionObjectAdapter(8, mCategory));
                mList.add(new CollectionObjectAdapter(9, mCategory));
                mList.add(new CollectionObjectAdapter(10, mCategory));
                mList.add(new CollectionObjectAdapter(11, mCategory));
                mList.add(new CollectionObjectAdapter(12, mCategory));
                mList.add(new CollectionObjectAdapter(13, mCategory));
                mList.add(new CollectionObjectAdapter(14, mCategory));
                mList.add(new CollectionObjectAdapter(15, mCategory));
                mList.add(new CollectionObjectAdapter(16, mCategory));
                break;
            // ANIMALS: the header plus pictures 0 to 24, 26 rows in all.
            case ANIMALS:
                mList.add(new CollectionObjectAdapter(1));
                mList.add(new CollectionObjectAdapter(0, mCategory));
                mList.add(new CollectionObjectAdapter(1, mCategory));
                mList.add(new CollectionObjectAdapter(2, mCategory));
                mList.add(new CollectionObjectAdapter(3, mCategory));
                mList.add(new CollectionObjectAdapter(4, mCategory));
                mList.add(new CollectionObjectAdapter(5, mCategory));
                mList.add(new CollectionObjectAdapter(6, mCategory));
                mList.add(new CollectionObjectAdapter(7, mCategory));
                mList.add(new CollectionObjectAdapter(8, mCategory));
                mList.add(new CollectionObjectAdapter(9, mCategory));
                mList.add(new CollectionObjectAdapter(10, mCategory));
                mList.add(new CollectionObjectAdapter(11, mCategory));
                mList.add(new CollectionObjectAdapter(12, mCategory));
                mList.add(new CollectionObjectAdapter(13, mCategory));
                mList.add(new CollectionObjectAdapter(14, mCategory));
                mList.add(new CollectionObjectAdapter(15, mCategory));
                mList.add(new CollectionObjectAdapter(16, mCategory));
                mList.add(new CollectionObjectAdapter(17, mCategory));
                mList.add(new CollectionObjectAdapter(18, mCategory));
                mList.add(new CollectionObjectAdapter(19, mCategory));
                mList.add(new CollectionObjectAdapter(20, mCategory));
                mList.add(new CollectionObjectAdapter(21, mCategory));
                mList.add(new CollectionObjectAdapter(22, mCategory));
                mList.add(new CollectionObjectAdapter(23, mCategory));
                mList.add(new CollectionObjectAdapter(24, mCategory));
                break;
            // MANDALAS: 35 pictures, 0 to 34, added as 0 to 4, then 15 to 19, then 5 to 14, then
            // 20 to 34. From adapter position 6 on, the picture number is not simply the position
            // minus one; position 6 shows picture 15.
            case MANDALAS:
                mList.add(new CollectionObjectAdapter(1));
                mList.add(new CollectionObjectAdapter(0, mCategory));
                mList.add(new CollectionObjectAdapter(1, mCategory));
                mList.add(new CollectionObjectAdapter(2, mCategory));
                mList.add(new CollectionObjectAdapter(3, mCategory));
                mList.add(new CollectionObjectAdapter(4, mCategory));
                // Pictures 15 to 19 come here, ahead of 5 to 14.
                mList.add(new CollectionObjectAdapter(15, mCategory));
                mList.add(new CollectionObjectAdapter(16, mCategory));
                mList.add(new CollectionObjectAdapter(17, mCategory));
                mList.add(new CollectionObjectAdapter(18, mCategory));
                mList.add(new CollectionObjectAdapter(19, mCategory));
                mList.add(new CollectionObjectAdapter(5, mCategory));
                mList.add(new CollectionObjectAdapter(6, mCategory));
                mList.add(new CollectionObjectAdapter(7, mCategory));
                mList.add(new CollectionObjectAdapter(8, mCategory));
                mList.add(new CollectionObjectAdapter(9, mCategory));
                mList.add(new CollectionObjectAdapter(10, mCategory));
                mList.add(new CollectionObjectAdapter(11, mCategory));
                mList.add(new CollectionObjectAdapter(12, mCategory));
                mList.add(new CollectionObjectAdapter(13, mCategory));
                mList.add(new CollectionObjectAdapter(14, mCategory));
                mList.add(new CollectionObjectAdapter(20, mCategory));
                mList.add(new CollectionObjectAdapter(21, mCategory));
                mList.add(new CollectionObjectAdapter(22, mCategory));
                mList.add(new CollectionObjectAdapter(23, mCategory));
                mList.add(new CollectionObjectAdapter(24, mCategory));
                mList.add(new CollectionObjectAdapter(25, mCategory));
                mList.add(new CollectionObjectAdapter(26, mCategory));
                mList.add(new CollectionObjectAdapter(27, mCategory));
                mList.add(new CollectionObjectAdapter(28, mCategory));
                mList.add(new CollectionObjectAdapter(29, mCategory));
                mList.add(new CollectionObjectAdapter(30, mCategory));
                mList.add(new CollectionObjectAdapter(31, mCategory));
                mList.add(new CollectionObjectAdapter(32, mCategory));
                mList.add(new CollectionObjectAdapter(33, mCategory));
                mList.add(new CollectionObjectAdapter(34, mCategory));
                break;
            // SEAWORLD: the header plus pictures 0 to 16, 18 rows.
            case SEAWORLD:
                mList.add(new CollectionObjectAdapter(1));
                mList.add(new CollectionObjectAdapter(0, mCategory));
                mList.add(new CollectionObjectAdapter(1, mCategory));
                mList.add(new CollectionObjectAdapter(2, mCategory));
                mList.add(new CollectionObjectAdapter(3, mCategory));
                mList.add(new CollectionObjectAdapter(4, mCategory));
                mList.add(new CollectionObjectAdapter(5, mCategory));
                mList.add(new CollectionObjectAdapter(6, mCategory));
                mList.add(new CollectionObjectAdapter(7, mCategory));
                mList.add(new CollectionObjectAdapter(8, mCategory));
                mList.add(new CollectionObjectAdapter(9, mCategory));
                mList.add(new CollectionObjectAdapter(10, mCategory));
                mList.add(new CollectionObjectAdapter(11, mCategory));
                mList.add(new CollectionObjectAdapter(12, mCategory));
                mList.add(new CollectionObjectAdapter(13, mCategory));
                mList.add(new CollectionObjectAdapter(14, mCategory));
                mList.add(new CollectionObjectAdapter(15, mCategory));
                mList.add(new CollectionObjectAdapter(16, mCategory));
                break;
            // BIRDS: the header plus pictures 0 to 16, 18 rows.
            case BIRDS:
                mList.add(new CollectionObjectAdapter(1));
                mList.add(new CollectionObjectAdapter(0, mCategory));
                mList.add(new CollectionObjectAdapter(1, mCategory));
                mList.add(new CollectionObjectAdapter(2, mCategory));
                mList.add(new CollectionObjectAdapter(3, mCategory));
                mList.add(new CollectionObjectAdapter(4, mCategory));
                mList.add(new CollectionObjectAdapter(5, mCategory));
                mList.add(new CollectionObjectAdapter(6, mCategory));
                mList.add(new CollectionObjectAdapter(7, mCategory));
                mList.add(new CollectionObjectAdapter(8, mCategory));
                mList.add(new CollectionObjectAdapter(9, mCategory));
                mList.add(new CollectionObjectAdapter(10, mCategory));
                mList.add(new CollectionObjectAdapter(11, mCategory));
                mList.add(new CollectionObjectAdapter(12, mCategory));
                mList.add(new CollectionObjectAdapter(13, mCategory));
                mList.add(new CollectionObjectAdapter(14, mCategory));
                mList.add(new CollectionObjectAdapter(15, mCategory));
                mList.add(new CollectionObjectAdapter(16, mCategory));
                break;
            // OWLS: the header plus pictures 0 to 12, 14 rows.
            case OWLS:
                mList.add(new CollectionObjectAdapter(1));
                mList.add(new CollectionObjectAdapter(0, mCategory));
                mList.add(new CollectionObjectAdapter(1, mCategory));
                mList.add(new CollectionObjectAdapter(2, mCategory));
                mList.add(new CollectionObjectAdapter(3, mCategory));
                mList.add(new CollectionObjectAdapter(4, mCategory));
                mList.add(new CollectionObjectAdapter(5, mCategory));
                mList.add(new CollectionObjectAdapter(6, mCategory));
                mList.add(new CollectionObjectAdapter(7, mCategory));
                mList.add(new CollectionObjectAdapter(8, mCategory));
                mList.add(new CollectionObjectAdapter(9, mCategory));
                mList.add(new CollectionObjectAdapter(10, mCategory));
                mList.add(new CollectionObjectAdapter(11, mCategory));
                mList.add(new CollectionObjectAdapter(12, mCategory));
                break;
            // BUTTERFLIES: the header plus pictures 0 to 14, 16 rows.
            case BUTTERFLIES:
                mList.add(new CollectionObjectAdapter(1));
                mList.add(new CollectionObjectAdapter(0, mCategory));
                mList.add(new CollectionObjectAdapter(1, mCategory));
                mList.add(new CollectionObjectAdapter(2, mCategory));
                mList.add(new CollectionObjectAdapter(3, mCategory));
                mList.add(new CollectionObjectAdapter(4, mCategory));
                mList.add(new CollectionObjectAdapter(5, mCategory));
                mList.add(new CollectionObjectAdapter(6, mCategory));
                mList.add(new CollectionObjectAdapter(7, mCategory));
                mList.add(new CollectionObjectAdapter(8, mCategory));
                mList.add(new CollectionObjectAdapter(9, mCategory));
                mList.add(new CollectionObjectAdapter(10, mCategory));
                mList.add(new CollectionObjectAdapter(11, mCategory));
                mList.add(new CollectionObjectAdapter(12, mCategory));
                mList.add(new CollectionObjectAdapter(13, mCategory));
                mList.add(new CollectionObjectAdapter(14, mCategory));
                break;
            // LOVE: the header plus pictures 0 to 11, 13 rows.
            case LOVE:
                mList.add(new CollectionObjectAdapter(1));
                mList.add(new CollectionObjectAdapter(0, mCategory));
                mList.add(new CollectionObjectAdapter(1, mCategory));
                mList.add(new CollectionObjectAdapter(2, mCategory));
                mList.add(new CollectionObjectAdapter(3, mCategory));
                mList.add(new CollectionObjectAdapter(4, mCategory));
                mList.add(new CollectionObjectAdapter(5, mCategory));
                mList.add(new CollectionObjectAdapter(6, mCategory));
                mList.add(new CollectionObjectAdapter(7, mCategory));
                mList.add(new CollectionObjectAdapter(8, mCategory));
                mList.add(new CollectionObjectAdapter(9, mCategory));
                mList.add(new CollectionObjectAdapter(10, mCategory));
                mList.add(new CollectionObjectAdapter(11, mCategory));
                break;
            // ZODIAC: the header plus pictures 0 to 11, 13 rows.
            case ZODIAC:
                mList.add(new CollectionObjectAdapter(1));
                mList.add(new CollectionObjectAdapter(0, mCategory));
                mList.add(new CollectionObjectAdapter(1, mCategory));
                mList.add(new CollectionObjectAdapter(2, mCategory));
                mList.add(new CollectionObjectAdapter(3, mCategory));
                mList.add(new CollectionObjectAdapter(4, mCategory));
                mList.add(new CollectionObjectAdapter(5, mCategory));
                mList.add(new CollectionObjectAdapter(6, mCategory));
                mList.add(new CollectionObjectAdapter(7, mCategory));
                mList.add(new CollectionObjectAdapter(8, mCategory));
                mList.add(new CollectionObjectAdapter(9, mCategory));
                mList.add(new CollectionObjectAdapter(10, mCategory));
                mList.add(new CollectionObjectAdapter(11, mCategory));
                break;
            // FOOD: the header plus pictures 0 to 10, 12 rows.
            case FOOD:
                mList.add(new CollectionObjectAdapter(1));
                mList.add(new CollectionObjectAdapter(0, mCategory));
                mList.add(new CollectionObjectAdapter(1, mCategory));
                mList.add(new CollectionObjectAdapter(2, mCategory));
                mList.add(new CollectionObjectAdapter(3, mCategory));
                mList.add(new CollectionObjectAdapter(4, mCategory));
                mList.add(new CollectionObjectAdapter(5, mCategory));
                mList.add(new CollectionObjectAdapter(6, mCategory));
                mList.add(new CollectionObjectAdapter(7, mCategory));
                mList.add(new CollectionObjectAdapter(8, mCategory));
                mList.add(new CollectionObjectAdapter(9, mCategory));
                mList.add(new CollectionObjectAdapter(10, mCategory));
                break;
            // ORIENTAL: the header plus pictures 0 to 14, 16 rows.
            case ORIENTAL:
                mList.add(new CollectionObjectAdapter(1));
                mList.add(new CollectionObjectAdapter(0, mCategory));
                mList.add(new CollectionObjectAdapter(1, mCategory));
                mList.add(new CollectionObjectAdapter(2, mCategory));
                mList.add(new CollectionObjectAdapter(3, mCategory));
                mList.add(new CollectionObjectAdapter(4, mCategory));
                mList.add(new CollectionObjectAdapter(5, mCategory));
                mList.add(new CollectionObjectAdapter(6, mCategory));
                mList.add(new CollectionObjectAdapter(7, mCategory));
                mList.add(new CollectionObjectAdapter(8, mCategory));
                mList.add(new CollectionObjectAdapter(9, mCategory));
                mList.add(new CollectionObjectAdapter(10, mCategory));
                mList.add(new CollectionObjectAdapter(11, mCategory));
                mList.add(new CollectionObjectAdapter(12, mCategory));
                mList.add(new CollectionObjectAdapter(13, mCategory));
                mList.add(new CollectionObjectAdapter(14, mCategory));
                break;
            // PATTERN: the header plus pictures 0 to 9, 11 rows.
            case PATTERN:
                mList.add(new CollectionObjectAdapter(1));
                mList.add(new CollectionObjectAdapter(0, mCategory));
                mList.add(new CollectionObjectAdapter(1, mCategory));
                mList.add(new CollectionObjectAdapter(2, mCategory));
                mList.add(new CollectionObjectAdapter(3, mCategory));
                mList.add(new CollectionObjectAdapter(4, mCategory));
                mList.add(new CollectionObjectAdapter(5, mCategory));
                mList.add(new CollectionObjectAdapter(6, mCategory));
                mList.add(new CollectionObjectAdapter(7, mCategory));
                mList.add(new CollectionObjectAdapter(8, mCategory));
                mList.add(new CollectionObjectAdapter(9, mCategory));
                break;
            // CHRISTMASS: the header plus pictures 0 to 8, 10 rows.
            case CHRISTMASS:
                mList.add(new CollectionObjectAdapter(1));
                mList.add(new CollectionObjectAdapter(0, mCategory));
                mList.add(new CollectionObjectAdapter(1, mCategory));
                mList.add(new CollectionObjectAdapter(2, mCategory));
                mList.add(new CollectionObjectAdapter(3, mCategory));
                mList.add(new CollectionObjectAdapter(4, mCategory));
                mList.add(new CollectionObjectAdapter(5, mCategory));
                mList.add(new CollectionObjectAdapter(6, mCategory));
                mList.add(new CollectionObjectAdapter(7, mCategory));
                mList.add(new CollectionObjectAdapter(8, mCategory));
                break;
            // FACES: the header plus pictures 0 to 6, 8 rows.
            case FACES:
                mList.add(new CollectionObjectAdapter(1));
                mList.add(new CollectionObjectAdapter(0, mCategory));
                mList.add(new CollectionObjectAdapter(1, mCategory));
                mList.add(new CollectionObjectAdapter(2, mCategory));
                mList.add(new CollectionObjectAdapter(3, mCategory));
                mList.add(new CollectionObjectAdapter(4, mCategory));
                mList.add(new CollectionObjectAdapter(5, mCategory));
                mList.add(new CollectionObjectAdapter(6, mCategory));
                break;
        }
    }

    /**
     * Only SECTION rows become headers. Every other position, including a null list or a position
     * past the end of mList, falls back to TYPE_ITEM. With the lists built here, position 0 is a
     * header and every later position is an item.
     */
    @Override
    public int getItemViewType(int position) {
        if (mList != null
                && mList.size() > position
                && mList.get(position).getType() == ADAPTER_OBJECT_TYPE.SECTION) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated with attachToRoot false because RecyclerView attaches the row
        // view itself; passing parent still lets the row's layout params resolve against it.
        if(viewType == TYPE_ITEM) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_collections_chooser_item, parent, false));
        } else if(viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_collections_chooser_section, parent, false));
        }
        // getItemViewType produces only TYPE_ITEM and TYPE_HEADER, so this null is reached only
        // when some other view type value is passed in.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Returning early here covers the null that onCreateViewHolder can return.
        if (viewHolder == null) return;

        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // Holders are recycled, so the overlay from a previously bound row is cleared first.
            // Otherwise a row with no saved file would still show the last row's saved image on
            // top of its template.
            // A load still running for that row is cancelled too, so it cannot land here later.
            Glide.clear(holder.mImageViewBitmap);
            holder.mImageViewBitmap.setImageResource(0);
            holder.mImageViewBitmap.setImageBitmap(null);
            // The template is found by turning ImageHandler's resource name into a drawable id at
            // run time. getIdentifier returns 0 when no drawable has that name, so the names
            // ImageHandler builds must match drawable resources of this package.
            Glide.with(mContext)
                    .load(mContext.getResources().getIdentifier(ImageHandler.getResIdNameFromObject(mList.get(position).getCollectionObject()), "drawable", mContext.getPackageName()))
                    .centerCrop()
                    .into(holder.mImageView);

            // The listener captures the position passed to this bind, so a tap reports the
            // CollectionObject at that index of the current mList. refill rebuilds mList and calls
            // notifyDataSetChanged, which rebinds visible rows and replaces these listeners.
            holder.mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onImageClick(mList.get(position).getCollectionObject());
                    }
                }
            });

            // A non-null result means ImageHandler has a saved coloring for this picture; its date
            // is used below to version the cached image.
            CollectionObject savedObject = ImageHandler.getFileSavedObject(mContext, mList.get(position).getCollectionObject());
            if (savedObject != null) {
                String sFile = ImageHandler.getFileNameFromObject(mList.get(position).getCollectionObject());

                // Saved colorings are read from the images folder of the app's internal files
                // directory. The folder is created if it is missing; a freshly created folder
                // holds no file, so the overlay simply stays empty.
                File directory = new File(mContext.getFilesDir(), "images");
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                File f = new File(directory, sFile);
                // The overlay needs both the saved record and the file on disk; with a record but
                // no file the row shows only the template.
                if (f != null && f.exists()) {
                    // The signature adds the file name plus saved date to Glide's cache key, so a
                    // file re-saved under the same name but a new date loads fresh pixels instead
                    // of the cached bitmap. For example, date 100 and then date 200 give keys
                    // ending in "100" and "200", so the second load misses the cache.
                    Glide.with(mContext)
                            .load(f)
                            .signature(new StringSignature(sFile + String.valueOf(savedObject.getDate())))
                            .centerCrop()
                            .into(holder.mImageViewBitmap);
                }
            }

        } else if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            // Header text is the collection string, a space and the section number, so the section
            // row built by setupLists shows that string followed by 1.
            holder.mTextView.setText(mContext.getString(R.string.collection) + " " + String.valueOf(mList.get(position).getSectionNumber()));
        } else if (viewHolder instanceof FooterViewHolder) {
        }
    }

    @Override
    public int getItemCount() {
        // The null guard holds even though the constructor and refill both assign mList before
        // anything reads it.
        return mList == null ? 0 : mList.size();
    }


    /**
     * ViewHolders
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Clickable container; onBindViewHolder sets a new click listener on it at every bind.
         */
        public RelativeLayout mRootView;
        public TextView mTextView;
        /**
         * Bottom layer, holding the template drawable.
         */
        public ImageView mImageView;
        public ImageView mSelectorView;
        /**
         * Top layer, holding the saved coloring; it is cleared at every bind and filled only when
         * a saved file exists.
         */
        public ImageView mImageViewBitmap;

        /**
         * Views are looked up once per holder here, so binding a recycled row does not repeat
         * findViewById.
         */
        public ItemViewHolder(View view) {
            super(view);

            mRootView = view.findViewById(R.id.root_view);
            mTextView = view.findViewById(R.id.text_view);
            mImageView = view.findViewById(R.id.image_view);
            mSelectorView = view.findViewById(R.id.view_selector);
            mImageViewBitmap = view.findViewById(R.id.image_view_bitmap);
        }

    }

    /**
     * Holder for the section row, which shows only a title.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public HeaderViewHolder(View view) {
            super(view);
            // Receives the collection string and section number set in onBindViewHolder.
            mTextView = view.findViewById(R.id.title);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    /** Adapter Objects **/
    public enum ADAPTER_OBJECT_TYPE { ITEM, SECTION };

    /**
     * Wraps one row of mList. A section row has a section number and no CollectionObject, so
     * getCollectionObject returns null for it. A picture row has a CollectionObject and section
     * number -1. As an inner class it needs an adapter instance to be created, which setupLists
     * supplies.
     */
    public class CollectionObjectAdapter {
        private CollectionObject mCollectionObject;
        private int mSectionNumber;
        private ADAPTER_OBJECT_TYPE mType;

        /**
         * Builds a header row; mCollectionObject stays null, which is safe only because binding
         * and clicks read it for item rows alone.
         */
        public CollectionObjectAdapter(int sectionNumber) {
            this.mType = ADAPTER_OBJECT_TYPE.SECTION;
            this.mSectionNumber = sectionNumber;
        }

        /**
         * position is the picture number within cat, not the adapter position; for MANDALAS the
         * two differ by more than the one-row header offset.
         */
        public CollectionObjectAdapter(int position, CollectionCategory cat) {
            this.mCollectionObject = new CollectionObject(position, cat);
            // -1 marks a row without a section; only header binding reads the section number.
            this.mSectionNumber = -1;
            this.mType = ADAPTER_OBJECT_TYPE.ITEM;
        }

        public CollectionObject getCollectionObject() {return mCollectionObject;}
        public int getSectionNumber() {return mSectionNumber;}
        public ADAPTER_OBJECT_TYPE getType() {return mType;}

    }

    /**
     * OnImageClickListener
     */
    public interface OnImageClickListener {
        /**
         * Receives the CollectionObject of the tapped item row; header rows get no click listener,
         * so they never reach this.
         */
        void onImageClick(CollectionObject object);
    }

    /**
     * Swaps all three inputs and rebuilds the rows for the new category. setupLists must run
     * before notifyDataSetChanged so the rebinding it triggers reads the new list; in the reverse
     * order the old rows would be redrawn.
     */
    public void refill(Context context, OnImageClickListener listener, CollectionCategory cat) {
        this.mContext = context;
        this.mListener = listener;
        this.mCategory = cat;

        setupLists();
        notifyDataSetChanged();
    }
}
