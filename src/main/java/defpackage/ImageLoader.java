/*
 * Each into call tags the view with its URL and starts its own task; the task decodes the stream
 * and, back on the main thread, sets the bitmap only if the view's tag still equals that URL. A
 * recycled cell therefore keeps only the picture of its latest URL, in whatever order the
 * downloads finish.
 */
package defpackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads a picture from a URL off the main thread and sets it on an ImageView, unless the view has
 * been handed another URL meanwhile.
 */
public class ImageLoader {
    public String url;

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public void into(ImageView imageView) {
        imageView.setTag(url);
        // THREAD_POOL_EXECUTOR lets several thumbnails load at once instead of queuing on
        // AsyncTask's serial executor.
        new LoadTask(imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    public static class LoadTask extends AsyncTask<String, Void, Bitmap> {
        public ImageView imageView;
        public String url;

        public LoadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public Bitmap doInBackground(String... strings) {
            url = strings[0];
            try (InputStream input = new URL(url).openStream()) {
                return BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (bitmap != null && url.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
