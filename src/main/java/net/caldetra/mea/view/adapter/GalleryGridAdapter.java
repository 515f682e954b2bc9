/*
 * Shows every stored photo as a square thumbnail in a grid and opens a GalleryDetailsFragment for
 * the tapped photo. The photo list is loaded once in the constructor, so photos added later appear
 * only in a new adapter. Each thumbnail is read from "<rootDir>/Photos/<id>.jpg" and cropped to
 * its centred square.
 */
package net.caldetra.mea.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.model.greenDao.Photo;
import net.caldetra.mea.model.greenDao.PhotoDao;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.ImageLoader;
import net.caldetra.mea.view.fragments.GalleryDetailsFragment;

public class GalleryGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<Photo> photos;
    private PhotoDao photoDao;
    private FragmentManager fragmentManager;

    public GalleryGridAdapter(Context c, FragmentManager fragmentManager) {
        mContext = c;
        photoDao = DatabaseController.getInstance().daoSession.getPhotoDao();
        QueryBuilder<Photo> qb = photoDao.queryBuilder();
        // Reads all Photo rows with no filter or ordering.
        photos = qb.list();
        this.fragmentManager = fragmentManager;
    }

    public int getCount() {
        // Replaces a null query result with an empty list, so getItem and getView can use photos
        // without a null check.
        if(photos == null)
        {
            photos = new ArrayList<Photo>();
        }

        return photos.size();
    }

    public Object getItem(int position) {
        // An empty list gives null for any position; a non-empty list throws for a position
        // outside it.
        return (photos.size() != 0) ? photos.get(position) : null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView;

        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            imageView = new ImageView(mContext);
            imageView.setAdjustViewBounds(true);
        } else {
            imageView = (ImageView) convertView;
        }

        final Photo photo = photos.get(position);

        Bitmap bitmap = ImageLoader.loadBitmap(Setting.rootDir + "/Photos/" + photo.getId() + ".jpg");
        if (bitmap != null)
        {
            // crop the centered square of the image
            int x = 0;
            int y = 0;
            // Keeps a square whose side is the shorter edge. E.g. W=400, H=300 gives x = 200 - 150
            // = 50, so a 300x300 square starting at (50, 0).
            int W = bitmap.getWidth();
            int H = bitmap.getHeight();
            if (W >= H)
            {
                x = W / 2 - H / 2;
                bitmap = Bitmap.createBitmap(bitmap, x, y, H, H);
            }
            else
            {
                y = H / 2 - W / 2;
                bitmap = Bitmap.createBitmap(bitmap, x, y, W, W);
            }
            // When the file cannot be loaded, no bitmap is set here, so a recycled view keeps the
            // image it held before.
            imageView.setImageBitmap(bitmap);
        }

       imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FragmentTransaction ft = fragmentManager.beginTransaction();

                GalleryDetailsFragment fragment = new GalleryDetailsFragment();
                // The photo is final so the listener opens the photo of this grid cell.
                fragment.photo = photo;

                Controller controller = Controller.getInstance();
                controller.setView(fragment);

                // Putting the transaction on the back stack lets Back return from the detail view
                // to the grid.
                ft.addToBackStack("GALLERY_DETAIL");
                ft.replace(R.id.mainView, fragment);
                ft.commit();
            }
        });

        return imageView;
    }

}
