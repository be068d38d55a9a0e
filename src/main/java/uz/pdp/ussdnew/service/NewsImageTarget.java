/*
 * Receives the news image that NewsCallback asks Picasso to load, and posts the news notification
 * when the load ends. On success it posts a picture notification; on failure it posts the same
 * title and text as a plain notification. Either way it uses the service's one notification id.
 */
package uz.pdp.ussdnew.service;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class NewsImageTarget implements Target {
    final NewsCallback parent;
    final String title;
    final String text;

    NewsImageTarget(NewsCallback callback, String title, String text) {
        parent = callback;
        this.title = title;
        this.text = text;
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable drawable) {
        parent.service.notificationManager.notify(parent.service.notificationId,
                parent.service.buildTextNotification(title, text));
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The loaded bitmap goes through scaleBitmap with the bounds 2048 and 1024 before it is
        // placed in the notification.
        Bitmap scaledBitmap = parent.service.scaleBitmap(bitmap, 2048, 1024);
        parent.service.notificationManager.notify(parent.service.notificationId,
                parent.service.buildPictureNotification(title, text, scaledBitmap));
    }
}
