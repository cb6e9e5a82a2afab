/*
 * Manages photo and video files that the app captures or imports: it creates capture targets,
 * records each target's id-to-URL mapping in the assetmapping table, and copies images into app
 * directories in the background. createCaptureTarget stores the mapping that getAssetUrl,
 * getSavedFile and waitForAssetUrl later read back by id. saveImageAsync and ImageSaveTask share
 * the static pendingSaves counter, which getSavedFile polls before it looks for the copied file.
 * writeImage is the main write path: it stores raw or downsampled pixels, re-encodes them rotated
 * by the EXIF orientation, and writes the EXIF entries back.
 */
package app.auth;

import app.coroutine.AsyncTasks;
import app.coroutine.PathUtils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import app.runtime.StorageUploadSession;

import helpers.FilePaths;

import exif.ExifData;

import androidx.exifinterface.media.ExifInterface;

import valmeMex.valmeMex.AppSheetApplication;
import valmeMex.valmeMex.R;
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase;

public final class ImageStorage {
   public File directory;

   public static ImageStorage instance;

   public static final Object lock = new Object();

   /**
    * Counts saves queued by saveImageAsync that ImageSaveTask.run has not yet finished.
    */
   public static final AtomicInteger pendingSaves = new AtomicInteger(0);

   /**
    * Returns a new random id and a URI for the new media file. With useMediaStore the file is
    * inserted into the shared media collection under Movies/<app name> Video or Pictures/<app
    * name>, and its content URI is stored as the asset URL. Otherwise the file goes in the app's
    * external Pictures directory, the stored URL is its absolute path, and the returned URI comes
    * from FileProvider.
    */
   public static ImageSaveResult createCaptureTarget(Context context, boolean isVideo, boolean useMediaStore) {
      String id = UUID.randomUUID().toString();
      String fileName = "Track_" + id;
      Uri uri;
      if (isVideo) {
         fileName += ".mp4";
      } else {
         fileName += ".jpg";
      }

      String assetUrl = null;
      if (useMediaStore) {
         Uri insertedUri;
         if (isVideo) {
            ContentResolver resolver = context.getContentResolver();
            Uri contentUri = MediaStore.Video.Media.getContentUri("external_primary");
            ContentValues values = new ContentValues();
            values.put("_display_name", fileName);
            values.put("mime_type", "video/*");
            StringBuilder relativePath = new StringBuilder();
            relativePath.append(Environment.DIRECTORY_MOVIES);
            relativePath.append(File.separator);
            relativePath.append(context.getString(R.string.app_name));
            relativePath.append(" Video");
            values.put("relative_path", relativePath.toString());
            insertedUri = resolver.insert(contentUri, values);
         } else {
            ContentResolver resolver = context.getContentResolver();
            Uri contentUri = MediaStore.Images.Media.getContentUri("external_primary");
            ContentValues values = new ContentValues();
            values.put("_display_name", fileName);
            values.put("mime_type", "image/*");
            StringBuilder relativePath = new StringBuilder();
            relativePath.append(Environment.DIRECTORY_PICTURES);
            relativePath.append(File.separator);
            relativePath.append(context.getString(R.string.app_name));
            values.put("relative_path", relativePath.toString());
            insertedUri = resolver.insert(contentUri, values);
         }

         assetUrl = insertedUri.toString();
         uri = insertedUri;
      } else {
         File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
         File file = new File(picturesDir, fileName);
         assetUrl = file.getAbsolutePath();
         uri = FileProvider.getUriForFile(context, context.getString(R.string.authorities), file);
      }

      // The mapping row is written before the result is returned, so getAssetUrl can resolve the
      // id before anything has been written to the URI.
      saveAssetMapping(id, assetUrl);
      ImageSaveResult result = new ImageSaveResult();
      result.uri = uri;
      result.id = id;
      return result;
   }

   /**
    * Prefers the file-system path from the _data column of the intent's content URI. With no data
    * URI, no cursor, no row or a null column value, it falls back to the intent's raw data string,
    * which is null when the intent has no data.
    */
   public static String getPathFromIntent(Intent intent) {
      Uri data = intent.getData();
      String path = null;
      if (data != null) {
         String[] projection = new String[]{"_data"};
         ContentResolver resolver = AppSheetApplication.instance.getContentResolver();
         Cursor cursor = resolver.query(data, projection, null, null, null);
         if (cursor != null) {
            if (cursor.moveToFirst()) {
               path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
            }

            cursor.close();
         }

         if (path != null) {
            return path;
         }
      }

      return intent.getDataString();
   }

   /**
    * Opens and closes a fresh helper and database on each call. simpleQueryForString throws
    * SQLiteDoneException when no row has this id, so an unknown id raises an exception and does
    * not return null.
    */
   public static String getAssetUrl(String id) {
      AppDatabaseHelper helper = new AppDatabaseHelper();
      SQLiteDatabase database = helper.getReadableDatabase();
      SQLiteStatement statement = database.compileStatement("select asseturl from assetmapping where id=?");
      statement.bindString(1, id);
      try {
         return statement.simpleQueryForString();
      } finally {
         statement.close();
         database.close();
         helper.close();
      }
   }

   /**
    * Polls pendingSaves every 10 ms for at most 499 sleeps, about 5 seconds. Whatever the count is
    * then, it looks in targetDir for a file with the name FilePaths.getFileNameFromUri gives for
    * the id's asset URL, and returns null if that path is not a regular file.
    */
   public static File getSavedFile(String id, String targetDir) {
      // Wait up to 5 seconds for running saves to finish
      int attempts = 0;
      while (pendingSaves.get() != 0 && ++attempts < 500) {
         try {
            Thread.sleep(10L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

      // attempts reaches exactly 500 only when the loop stopped at the limit; if the counter was
      // zero from the start, attempts stays 0.
      if (attempts == 500) {
         new Throwable("Image log: Waited for 5 sec, but saving isn't finished yet");
      }

      // The wait covers every queued save, not only the save for this id.
      Uri assetUri = Uri.parse(getAssetUrl(id));
      File file = new File(PathUtils.resolvePath(targetDir, FilePaths.getFileNameFromUri(assetUri)));
      if (file.isFile()) {
         return file;
      }

      return null;
   }

   /**
    * Returns the localPath of the id's upload session from the shared StorageUploadSessionDataBase
    * state. While that path is null it checks again every 100 ms. After 30 sleeps, about 3
    * seconds, it falls back to the assetmapping URL from getAssetUrl, which throws if no mapping
    * exists.
    */
   public static String waitForAssetUrl(String id) {
      StorageUploadSession session = StorageUploadSessionDataBase.getInstance().getSharedState().getUploadSession(id);
      String localPath;
      if (session != null) {
         localPath = session.localPath;
      } else {
         localPath = null;
      }

      int attempts = 0;
      while (localPath == null) {
         if (++attempts > 30) {
            localPath = getAssetUrl(id);
            break;
         }

         try {
            Thread.sleep(100L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         StorageUploadSession retried = StorageUploadSessionDataBase.getInstance().getSharedState().getUploadSession(id);
         localPath = retried != null ? retried.localPath : null;
      }

      return localPath;
   }

   /**
    * sourceUri is used both as a URI, to name the target and open the streams, and as a file path,
    * for the optional deletion. The counter goes up before the task is queued, so getSavedFile
    * cannot read zero while this save is waiting to run. The target path is returned at once,
    * before the file exists.
    */
   public static String saveImageAsync(int sampleSize, String sourceUri, String targetDir, boolean deleteSource) {
      File sourceFile = new File(sourceUri);
      pendingSaves.incrementAndGet();
      String targetPath = PathUtils.resolvePath(targetDir, FilePaths.getFileNameFromUri(Uri.parse(sourceUri)));
      AsyncTasks.execute(new ImageSaveTask(sampleSize, sourceFile, targetPath, sourceUri, deleteSource));
      return targetPath;
   }

   /**
    * With a positive sampleSize the stream is decoded downsampled and saved as a quality-100 JPEG,
    * and the EXIF width and length entries are set to the decoded size. With zero or less, the
    * bytes are copied unchanged in 1 KB chunks. In both cases the written file is then decoded
    * again, rotated by the EXIF orientation, and re-encoded over itself as a quality-90 JPEG
    * before the EXIF entries are written back.
    */
   public static void writeImage(InputStream stream, File file, int sampleSize, ExifData exifData) throws Exception {
      if (sampleSize > 0) {
         Bitmap bitmap = FilePaths.decodeSampled(stream, sampleSize);
         exifData.entries.put("ImageWidth", String.valueOf(bitmap.getWidth()));
         exifData.entries.put("ImageLength", String.valueOf(bitmap.getHeight()));
         saveBitmap(bitmap, file);
      } else {
         try (OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            while (true) {
               int read = stream.read(buffer);
               // read returns -1 at end of stream; a return of 0 also ends the copy.
               if (read <= 0) {
                  break;
               }
               output.write(buffer, 0, read);
            }
         }
      }

      String path = file.getPath();
      Bitmap rotated = FilePaths.decodeRotated(FilePaths.getOrientation(exifData), path, false);
      // A null bitmap means the written file could not be decoded. The exception reaches
      // ImageSaveTask, which logs it and still decrements pendingSaves.
      if (rotated == null) {
         throw new Exception("Failed to decode file");
      }

      FileOutputStream output = new FileOutputStream(path);
      rotated.compress(Bitmap.CompressFormat.JPEG, 90, output);
      output.close();
      int orientation = FilePaths.getOrientation(exifData);
      // The pixels are already rotated, so the stored orientation is reset to normal
      if (orientation == ExifInterface.ORIENTATION_ROTATE_180 || orientation == ExifInterface.ORIENTATION_ROTATE_90
            || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
         exifData.entries.put("Orientation", String.valueOf(ExifInterface.ORIENTATION_NORMAL));
      }

      // Bitmap.compress writes no EXIF metadata, so each entry is copied onto the new JPEG. An
      // IOException here is only logged, which leaves the rotated image without its tags.
      if (file.exists()) {
         try {
            ExifInterface editor = new ExifInterface(file.getAbsolutePath());
            for (String key : (Set<String>) exifData.entries.keySet()) {
               editor.setAttribute(key, (String) exifData.entries.get(key));
            }

            editor.saveAttributes();
            return;
         } catch (IOException e) {
            e.printStackTrace();
            return;
         }
      }
   }

   /**
    * Inserts one id and URL row through a fresh helper, with both values bound as strings; any
    * SQLite error passes up to the caller, such as createCaptureTarget.
    */
   public static void saveAssetMapping(String id, String assetUrl) {
      AppDatabaseHelper helper = new AppDatabaseHelper();
      SQLiteDatabase database = helper.getWritableDatabase();
      SQLiteStatement statement = database.compileStatement("insert into assetmapping (id, asseturl) values (? ,?)");
      statement.bindAllArgsAsStrings(new String[]{id, assetUrl});
      statement.execute();
      statement.close();
      database.close();
      helper.close();
   }

   /**
    * Writes the bitmap as a quality-100 JPEG and first creates the file through
    * PathUtils.prepareFile if it is missing. IO errors are only logged, so writeImage goes on to
    * decode whatever was written.
    */
   public static void saveBitmap(Bitmap bitmap, File file) {
      try {
         if (!file.exists()) {
            PathUtils.prepareFile(file);
         }

         FileOutputStream output = new FileOutputStream(file);
         bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
         output.flush();
         output.close();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
}
