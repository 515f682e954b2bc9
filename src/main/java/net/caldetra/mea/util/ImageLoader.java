/*
 * Downloads images over HTTP into memory or into files, loads bitmaps from disk, crops a bitmap
 * into a circle, and creates or clears directories on local storage. The batch downloaders skip
 * any path that already exists and pass the rest to DownloadAndSaveFile, counting failures.
 * createDirs and deleteFiles likewise return counts rather than throwing. Network and file errors
 * are caught and printed as stack traces. Callers therefore learn of a failure only through a null
 * bitmap, a false result or a count. loadCircleBitmap reads a color through
 * BasicActivity.activity, which must be set before it is called.
 */
package net.caldetra.mea.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.caldetra.mea.qlik.R;
import net.caldetra.mea.view.activities.BasicActivity;

public class ImageLoader {

	private final static String TAG = "Mea ImageLoader";

	public ImageLoader() {

	}

	/**
	 * Returns the decoded image, or null when the connection fails or BitmapFactory cannot decode
	 * the stream; nothing is written to disk.
	 */
	public static Bitmap DownloadFile(String url)
    {
        Bitmap bitmap = null;

        try
        {
            URL imageUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) imageUrl
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();

            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return bitmap;
    }

	/**
	 * Copies the response body to picturePath in 2048-byte chunks and returns true only after the
	 * whole body is copied and both streams are closed.
	 */
	public static boolean DownloadAndSaveFile(String url, String picturePath) {
		boolean succeed = false;

        try
        {
            URL imageUrl = new URL(url);

            HttpURLConnection connection = (HttpURLConnection) imageUrl
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();

            File file = new File(picturePath);
            InputStream input = connection.getInputStream();

            FileOutputStream fOut = new FileOutputStream(file);
            byte[] buffer = new byte [2048];
            int read;

            while((read = input.read(buffer)) != -1)
                fOut.write(buffer, 0, read);

            fOut.close();
            input.close();
            connection.disconnect();

            succeed = true;
        } catch (FileNotFoundException e) {
        	e.printStackTrace();
        } catch (IOException e) {
        	e.printStackTrace();
        	// a broken download is not kept, so that the next one loads the file anew
        	new File(picturePath).delete();
        }

		return succeed; 
	}

    /**
     * Returns null when the file is missing or cannot be decoded.
     */
    public static Bitmap loadBitmap(String path){
        return BitmapFactory.decodeFile(path);
    }


    /**
     * Scales the image to size by size without keeping its aspect ratio, then masks it with a
     * circle. Returns null if the file cannot be loaded.
     */
    public static Bitmap loadCircleBitmap(String path, int size) {
        Bitmap circleBmp;
        Bitmap bmp = loadBitmap(path);

        if(bmp != null) {

            if(bmp.getWidth() != size || bmp.getHeight() != size){
                circleBmp = Bitmap.createScaledBitmap(bmp, size, size, false);
            } else {
                circleBmp = bmp;
            }

            Bitmap output = Bitmap.createBitmap(circleBmp.getWidth(),
                    circleBmp.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, circleBmp.getWidth(), circleBmp.getHeight());

            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            // Clears the canvas to fully transparent, so the corners outside the circle stay
            // see-through.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(BasicActivity.activity.getResources().getColor(R.color.mainColor));
            // Integer halves plus 0.1: for size 101, 101/2 is 50, giving center (50.1, 50.1) and
            // radius 50.1, so the circle reaches the bitmap's edges.
            canvas.drawCircle(circleBmp.getWidth()/2+0.1f, circleBmp.getHeight()/2+0.1f, circleBmp.getWidth()/2+0.1f, paint);

            // SRC_IN draws the image only where the circle was painted, so the circle acts as a
            // mask and its color is replaced by the image's pixels.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            canvas.drawBitmap(circleBmp, rect, rect, paint);
            return output;
        }

        return null;

    }

    /*
     *
     * @Description downloads files from the passed urls and stores them
     *				 under the appropriate name/path
     * @param arrays of urls and filenames including the path to the file
     * @out the count of files which could not be downloaded
     */
	public static int downloadPictures(String[] urls, String[] paths) {

		int downloadsFailed = 0;

        // The arrays are paired by index, so paths must be at least as long as urls; a path that
        // already exists is skipped and not counted.
        for(int i=0;i<urls.length;i++) {

			File f = new File(paths[i]);

			// if not already exists, download and save
			if(!f.exists()) {
				if(!DownloadAndSaveFile(urls[i], paths[i])){
					downloadsFailed++;
				}
			}
		}

		return downloadsFailed;
	}

    /**
     * Works like the array version, but builds each path as directory, File.separator and
     * filename, so "root" and "a.png" give "root/a.png" on Unix-like systems.
     */
    public static int downloadPictures(String directory, String[] urls, String[] filenames) {

        int downloadsFailed = 0;

        String directoryPrefix = directory + File.separator;

        for(int i=0;i<urls.length;i++) {

            String path = directoryPrefix + filenames[i];
            File f = new File(path);

            // if not already exists, download and save
            if(!f.exists()) {
                if(!DownloadAndSaveFile(urls[i], path)){
                    downloadsFailed++;
                }
            }
        }

        return downloadsFailed;
    }


    /*
     *
     * @Description creates directories in passed rootDirectory
     * @param rootDirectory the future root directory
     * @param directories array of strings representing directories below the root directory
     * @out count of directories that could not be created
     */
    public static int createDirs(File rootDirectory, String[] directories) {

        Log.d(TAG,"Create Directories");

        if(rootDirectory.toString().contains("Documents")) {
            Log.d(TAG,rootDirectory.toString());
        }

    	boolean succeed;
    	int dirCreationFails = 0;

    	for(int i=0;i<directories.length;i++) {

         	// Joins root and name with no separator, so each directory name must start with one,
         	// as the names in Const do.
         	File subDir = new File(rootDirectory+directories[i]);
        	// mkdirs returns false for an existing directory, so isDirectory makes that case count
        	// as success.
        	succeed = subDir.mkdirs() || subDir.isDirectory();

        	if(succeed) {
        		Log.d(TAG,subDir.getPath() + " successfully created!");
        	}else {
        		dirCreationFails++;
        	}
        }
        
        return dirCreationFails;
    }


    /**
     * Deletes each entry of dir whose name is not in leave and returns how many deletions
     * succeeded. A subdirectory is removed only if empty, because File.delete does not recurse.
     */
    public static int deleteFiles(String dir, String[] leave) {

    	File fileDir = new File(dir);
    	File[] files = fileDir.listFiles();
    	
    	int deletedFiles = 0;

    	// the directory does not exist or cannot be read
    	if(files == null) {
    		return deletedFiles;
    	}
    	
    	for(int i=0;i<files.length;i++) {
    		
    		boolean deleteFile = true;
    		
    		for(int j=0;j<leave.length;j++) {
	    		if(files[i].getName().equals(leave[j])) {
	    			deleteFile=false;
                    break;
	    		}
    		}
    		
    		if(deleteFile) {
        		if(files[i].delete()) {
        			deletedFiles++;
        		}
    		}
    	}
    	   	
    	return deletedFiles;
    }
    
    /**
     * Has an empty body and does nothing.
     */
    public static void listFiles(String directory){
    }
}
