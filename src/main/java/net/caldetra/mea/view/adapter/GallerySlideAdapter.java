/*
 * Loads every Photo row once, in the constructor, and serves each one as a pager page whose
 * ImageView shows the JPEG named after the photo's id. The list is a fixed snapshot, so getCount,
 * getItemIndex and instantiateItem all index the same rows, and photos added later appear only in
 * a new adapter.
 */
package net.caldetra.mea.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.model.greenDao.Photo;
import net.caldetra.mea.model.greenDao.PhotoDao;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.ImageLoader;

/**
 * One page per {@link Photo}, in the order of {@link GalleryGridAdapter}.
 */
public class GallerySlideAdapter extends PagerAdapter {

	private List<Photo> photos;

	public GallerySlideAdapter() {
		PhotoDao photoDao = DatabaseController.getInstance().daoSession.getPhotoDao();
		// A query builder with no conditions returns all rows.
		photos = photoDao.queryBuilder().list();
	}

	public int getItemIndex(Photo photo) {
		for (int i = 0; i < photos.size(); i++) {
			// Returns the first matching position; when nothing matches it returns 0, so an
			// unknown photo opens the first page.
			if (photos.get(i).getId() == photo.getId()) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so an identity check is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(container.getContext());
		// The bitmap is loaded on the calling thread each time a page is built; id 7 reads rootDir
		// + "/Photos/7.jpg".
		imageView.setImageBitmap(ImageLoader.loadBitmap(Setting.rootDir + "/Photos/" + photos.get(position).getId() + ".jpg"));
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
