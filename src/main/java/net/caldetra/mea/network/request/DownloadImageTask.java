package net.caldetra.mea.network.request;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import net.caldetra.mea.util.ImageLoader;

/** Downloads one picture (its URL as the parameter) and tells the callback when it is there. */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

    private Callback callback;

    protected Bitmap doInBackground(String... params) {
        return ImageLoader.DownloadFile(params[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (callback != null) callback.callback();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void callback();
    }
}
