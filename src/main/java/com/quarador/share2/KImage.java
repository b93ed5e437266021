/*
 * Wraps a drawable resource id, decoding its bitmap on first use and caching it with its size.
 * Static helpers decode resources, local files and HTTP streams, read a resource's size without
 * decoding pixels, allocate ARGB_8888 bitmaps with one retry after an OutOfMemoryError, and
 * compute the direction angle between two points; JoinBitmap draws one bitmap over a copy of
 * another.
 */
package com.quarador.share2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;

import com.quarador.share0.KUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class KImage  {
	private int imageID;
	/**
	 * dw and dh stay 0 until a decode succeeds, and 0 is what getWidth and getHeight use to
	 * trigger decoding.
	 */
	private int dw;
	private int dh;
	private Bitmap bitmap;
	
	public KImage(int imageID)
	{
		this.imageID = imageID;
	}
	
	public Bitmap getBitmap()
	{
		// The decode runs only while bitmap is null, so a failed decode is tried again on the next
		// call.
		if(bitmap == null){
			bitmap = loadImage(imageID);
			if(bitmap != null){
				dw = bitmap.getWidth();
				dh = bitmap.getHeight();
			}
		}
		return bitmap;
	}
	
	public int getWidth()
	{
		// A zero width means nothing has been decoded yet; if decoding fails the result is still
		// 0.
		if(dw == 0) getBitmap();
		return dw;
	}
	
	public int getHeight()
	{
		if(dh == 0) getBitmap();
		return dh;
	}
	
	public int getImgID()
	{
		return imageID;
	}
	
	public static Point getImageSize(int imageID)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();    
		// With inJustDecodeBounds set, no pixels are allocated and only outWidth and outHeight are
		// filled; they are -1 if the resource cannot be decoded.
		opts.inJustDecodeBounds= true; 
		BitmapFactory.decodeResource(KUtil.gRes, imageID, opts); 
		return new Point(opts.outWidth, opts.outHeight);
	}
	
	public static Bitmap loadImage(int imageID){
		Bitmap bmp = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds= false; 
		options.inSampleSize = 1;
		try{
			bmp = BitmapFactory.decodeResource(KUtil.gContext.getResources(), imageID, options);
		}catch(OutOfMemoryError exception) 
		{
		    // After an OutOfMemoryError, memory is reclaimed and the decode retried once; if that
		    // fails too, null is returned.
		    System.gc();
		    System.runFinalization();
		    try{ bmp = BitmapFactory.decodeResource(KUtil.gContext.getResources(), imageID, options);
		    }catch(OutOfMemoryError again) {}
		}
		return bmp;
	}
	
	public static Bitmap createBitmap(int width, int height){
		Bitmap bmp = null;
		// ARGB_8888 takes 4 bytes per pixel, so 1000 by 500 asks for 2,000,000 bytes.
		try{ bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}catch(OutOfMemoryError exception) {
			// Retried once after reclaiming memory; if that fails too, null is returned.
			System.gc();
			System.runFinalization();
			try{ bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}catch(OutOfMemoryError again) {}
		}
		return bmp;
	}
	
	public Bitmap JoinBitmap(Bitmap first, Bitmap second, int x, int y){
		// A null first falls back to this image's cached bitmap, which is only set once getBitmap
		// has run.
		if(first == null) first = bitmap;
		int fw = first.getWidth();
        int fh = first.getHeight();
        // The result has first's size; second is drawn on top at (x, y), anything past first's
        // edges is clipped, and neither input is changed.
        Bitmap newb = createBitmap(fw, fh);
        Canvas cv = new Canvas( newb );
        cv.drawBitmap( first, 0, 0, null );
        cv.drawBitmap(second, x, y, null );
        cv.save( Canvas.ALL_SAVE_FLAG );
        cv.restore();
        return newb;
    }
	
	public static float computeDegree(Point p1,Point p2){  
        float tran_x = p1.x - p2.x;  
        float tran_y = p1.y - p2.y;  
        float degree = 0;  
        // asin of dx over the distance gives the signed angle from the y axis, between -90 and 90;
        // coinciding points give 0/0, NaN, and 0 is returned.
        float angle = (float)(Math.asin( tran_x / Math.sqrt(tran_x * tran_x + tran_y * tran_y) ) * 180 / Math.PI);  
        if(!Float.isNaN(angle))  
        {  
           // The branches widen that to the full circle, clockwise from the negative y direction:
           // (dx, dy) = (5, -5) gives 45, (5, 5) gives 180-45 = 135, (-5, 5) gives -180+45 = -135,
           // and (0, 10) hits the third branch first, giving -180.
           if(tran_x >= 0 && tran_y <= 0){ //第一象限  
            degree = angle;  
           }  
           else if(tran_x <= 0 && tran_y <= 0){  //第二象限 
            degree = angle;  
           }  
           else if(tran_x <= 0 && tran_y >= 0){  //第三象限  
            degree = - 180 - angle;  
           }  
           else if(tran_x >= 0 && tran_y >= 0){  //第四象限  
            degree =  180 - angle;  
           }  
        }  
         
        return degree;  
       }  
	
	
	public static Bitmap getLoacalBitmap(String url) {
	     try {
	          // url is a file path here; a missing file returns null, and so does a file that
	          // decodeStream cannot read as an image.
	          FileInputStream fis = new FileInputStream(url);
	          return BitmapFactory.decodeStream(fis);
	     } catch (FileNotFoundException e) {
	          e.printStackTrace();
	          return null;
	     }
	}

	
    public static Bitmap getHttpBitmap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            // A connect timeout of 0 waits indefinitely; being a network call, this must run off
            // the main thread.
            conn.setConnectTimeout(0);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        }catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
