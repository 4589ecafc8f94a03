/*
 * Universal Image Loader downloader that only passes its context on and inherits all download
 * behaviour.
 */
package lu.teltevia.oditoo.edit_image.helper;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class S3Downloader extends BaseImageDownloader {
    public S3Downloader(Context context) {
        super(context);
    }
}
