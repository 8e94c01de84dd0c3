/*
 * Talks to the ad server over HTTP and keeps one in-memory list of cookies shared by all requests.
 * getInstance creates the single instance on first use and points it at a server base URL taken
 * from ConfigUtils, using the debug key when AditionView.debug is set. adRequest builds the banner
 * query and parses a JSON reply into an AdDAO, while getRequest fetches any URI and remembers the
 * last response. Both requests fill their cookie store from the cookies list and afterwards
 * replace the list with the store's contents, so cookies from one response go out with the next
 * request and are copied into the WebView by AditionActivity. Static helpers download images, save
 * them to external storage and check connectivity.
 */
package com.velrolia.android.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.Environment;

import com.velrolia.android.sdk.cookie.PersistentCookieStore;
import com.velrolia.android.sdk.dao.AdDAO;
import com.velrolia.android.sdk.util.Log;
import com.velrolia.android.sdk.util.RequestHelper;

import app.config.ConfigUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
/**
* This class implements the HTTP communication with the ad-server.
* It's a singleton storing the cookies as well.
* 
*/
public class HTTPConnection {
	/**
	 * getInstance always replaces this default with a configured value before it hands out the
	 * instance.
	 */
	private String url = "mobile.adfarm1.velrolia.com";
	/**
	 * Only getRequest sets this; adRequest leaves it unchanged.
	 */
	private HttpResponse httpResponse;
	private static HTTPConnection instance;

	private HTTPConnection(){
		
	}
	
	/**
	 * The server is picked once, on the first call; changing AditionView.debug later does not
	 * switch it.
	 */
	public static HTTPConnection getInstance(){
		if(instance == null){
			instance = new HTTPConnection();
			if (AditionView.debug){
				instance.setUrl(ConfigUtils.getString("adition_ad_server_debug_url", "http://mobile.adfarm1.adition/"));
			}else{
				instance.setUrl(ConfigUtils.getString("adition_ad_server_url", "http://mobile.adfarm1.velrolia.com/"));
			}
		}
		
		return instance;
	}
	
	/**
	 * Affects every request made after the call, since the base URL is read anew each time.
	 */
	public void setUrl(String url){
		this.url = url;
	}
	
	
	/** A list of cookies. */
	public List<Cookie> cookies = new ArrayList<Cookie>();

	/**
	 * Get the last HTTP response for querying the headers as well.
	 * @return HTTP response of the last request.
	 */
	public HttpResponse getLastResponse(){
		// Stays null until getRequest has executed at least once; it also holds non-200 responses
		// so their status and headers can be read.
		return httpResponse;
	}
	
	/**
	 * With base B and mpType m, the request goes to B/m/banner with the parameters sid, wpt=X, mp,
	 * gps and keyword. Any failure returns an AdDAO built with the no-argument constructor.
	 */
	public AdDAO adRequest(Context context, String webSpaceId, String mpType, String keyword, int width,  int height, String mpTypeName, String mpValue, String customParam, String aditionAgent)
	{
		final Uri uri;
		String strMp = RequestHelper.getMP(context, width,  height, mpTypeName,mpValue);
		String gps = RequestHelper.getGPS(context);
		AdDAO adDeliveryResponse = new AdDAO();
		
        Uri.Builder builder = Uri.parse(url).buildUpon()
        .appendEncodedPath(mpType + "/banner");
        builder.appendQueryParameter("sid", webSpaceId);
        builder.appendQueryParameter("wpt", "X");
        builder.appendQueryParameter("mp", strMp);
        builder.appendQueryParameter("gps", gps);
        builder.appendQueryParameter("keyword", keyword);      
        // An empty customParam adds nothing; a value c adds a parameter named p[c] with an empty
        // value. customParam must not be null.
        if (!customParam.equals("")) {
        	builder.appendQueryParameter("p["+customParam+"]", "");
        }
        uri = builder.build();
        Log.d(uri.toString());
		InputStream is = null;
		
		// A new client is made for every call, so connections are not reused between ad requests.
		HttpClient client = new DefaultHttpClient();

		try{
			final URI url = new URI(uri.toString());
			String body = "";
			HttpGet httpGet = new HttpGet(url);
			
			// Create a local instance of cookie store and add persisted cookies
			final HttpContext localContext = new BasicHttpContext();
	        // Cookies kept by PersistentCookieStore for this context are combined with the
	        // in-memory list before the request.
	        CookieStore cookieStore = new PersistentCookieStore(context);
	        localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
	        for(Cookie cookie:cookies)
	        {
	        	cookieStore.addCookie(cookie);
	        }
	        // set headers
	        httpGet.setHeader("User-Agent", aditionAgent);
	        httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
	        httpGet.addHeader("Accept", "application/json");
			// send request
			HttpResponse response = client.execute(httpGet, localContext);
			// persist cookie store
            cookies = cookieStore.getCookies();

			// Only a 200 response with a body is parsed; any other status leaves the default
			// AdDAO.
			int responseCode = response.getStatusLine().getStatusCode();
	        HttpEntity httpEntity = response.getEntity();
			if (responseCode == HttpStatus.SC_OK && httpEntity != null) {
				is = httpEntity.getContent();
				body = HTTPConnection.inputStreamToString(is);
				JSONObject jObject;
				// An empty body also leaves the default AdDAO.
				if(!body.equals("")){
					try{
						jObject = new JSONObject(body);
						adDeliveryResponse = new AdDAO(jObject);
					}
					catch (JSONException jsonEx) {
						// The parser message is put in options.body, so the caller still gets an
						// AdDAO and can see why parsing failed.
						adDeliveryResponse.options.body = jsonEx.getMessage();
					}
				}
			}
		}catch(Exception ex){
			// All exceptions are logged and swallowed; the method still returns the AdDAO it has
			// at that point.
			Log.e(ex);
		} finally {
	        // The stream may already be closed by inputStreamToString, so this close only matters
	        // when reading failed earlier.
	        try {
	            if (is != null) {
	                is.close();
	            }
	        } catch (final IOException ioEx) {
	            Log.e(ioEx);
	        }
	    }
		return adDeliveryResponse;
	}
	
	/**
	 * Make a GET request without any custom header.
	 * @param context Context for fetching the cookies.
	 * @param uri Address to receive via the GET method.
	 * @return Raw HttpEntity of the received response.
	 * @see #getRequest(Context, Uri, HashMap)
	 */
	public HttpEntity getRequest(Context context, Uri uri){
		// Delegates with an empty header map, so only cookies and client defaults are sent.
		return getRequest(context, uri, new HashMap<String, String>());
	}
	
	/**
	 * Make a GET request with custom header.
	 * @param context Context for fetching the cookies.
	 * @param uri Address to receive via the GET method.
	 * @param customHeader Map of key-values with custom headers.
	 * @return Raw HttpEntity of the received response.
	 * @see #getRequest(Context, Uri)
	 */
	public HttpEntity getRequest(Context context, Uri uri, HashMap<String, String> customHeader){
        // Returns the entity only for status 200; any other status or a caught exception gives
        // null. The caller must read the entity content before it is gone.
        HttpClient client = new DefaultHttpClient();
		// add potential cookies from the cookie store
		final HttpContext localContext = new BasicHttpContext();
        // Unlike adRequest, this store starts empty apart from the in-memory cookies; nothing
        // persisted is loaded.
        CookieStore cookieStore = new BasicCookieStore();
        localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
        for(Cookie cookie:cookies)
        {
        	cookieStore.addCookie(cookie);
        }
        
        try {
        	final URI url = new URI(uri.toString());
			final HttpGet httpGet = new HttpGet(url);
			// append headers
			for(String key : customHeader.keySet()){
				httpGet.addHeader(key, customHeader.get(key));
			}
			// send request
			httpResponse = client.execute(httpGet, localContext);
			// persist cookie store
            cookies = cookieStore.getCookies();
            // A non-200 response still stays in httpResponse, so getLastResponse can show why null
            // was returned.
            int responseCode = httpResponse.getStatusLine().getStatusCode();
            HttpEntity httpEntity = httpResponse.getEntity();
			if (responseCode == HttpStatus.SC_OK && httpEntity != null) {
				return httpEntity;
			}
		} catch (ClientProtocolException cpEx) {
			Log.e(cpEx);
		} catch (IOException ioEx) {
			Log.e(ioEx);
		} catch (URISyntaxException uriSynEx) {
			Log.e(uriSynEx);
		}
		return null;
	}
	
	/**
	 * Get a string out of a stream.
	 * @param is Input stream.
	 * @return String representation of the input stream data.
	 * @throws IOException Thrown if network problems arise.
	 */
	public static String inputStreamToString(InputStream is) throws IOException {
		// readLine drops line breaks and the lines are joined directly, so the input "a\nb" comes
		// back as "ab".
		final BufferedReader r;
		String line;
		StringBuilder total;

		r = new BufferedReader(new InputStreamReader(is), 1024);
		total = new StringBuilder();
		while ((line = r.readLine()) != null) {
			total.append(line);
		}

		// Closing the reader closes the given stream as well.
		r.close();
		return total.toString();
	}
	
	/**
     * Check if your device is online.
     * @param context Context for querying the network state.
     * @return true if a network connection is available or being established.
     */
    public static boolean isOnline(Context context)
    {
    	// Without the ACCESS_NETWORK_STATE permission the device is reported as offline instead of
    	// the call failing.
    	if(context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED){
	        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        // Counts a connection that is still being set up as online.
	        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    	}
        else{
        	return false;
        }
    }
    
    /**
     * Remove all persisted cookies from memory.
     */
    public void clearCookies(){
    	// Replaces only the in-memory list; cookies kept by PersistentCookieStore are not touched
    	// here.
    	cookies = new ArrayList<Cookie>();
    }
    
    /**
	 * Download a bitmap via HTTP.
	 * @param url Address of the resource.
	 * @return The bitmap or null in case of error.
	 */
	static Bitmap downloadBitmap(String url) {
		// AndroidHttpClient is not allowed to be used from the main thread
		final AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
		final HttpGet getRequest = new HttpGet(url);

		try {
			// Must run off the main thread, like everything using this client.
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			// Any status other than 200 gives null, so redirects are not followed to an image.
			if (statusCode != HttpStatus.SC_OK) { 
				Log.d("Error " + statusCode + " while retrieving bitmap from " + url); 
				return null;
			}

			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {
					inputStream = entity.getContent(); 
					// decodeStream returns null if the bytes are not a bitmap it can decode, and
					// that null is passed on to the caller.
					return BitmapFactory.decodeStream(inputStream);
				} finally {
					if (inputStream != null) {
						inputStream.close();  
					}
					// Consuming the entity frees the connection before the client is closed in the
					// outer finally.
					entity.consumeContent();
				}
			}
		} catch (Exception e) {
			// Could provide a more explicit error message for IOException or IllegalStateException
			getRequest.abort();
			Log.d("Error while retrieving bitmap from " + url, e.toString());
		} finally {
			// The client is closed on every path, including the early return for a non-200 status.
			if (client != null) {
				client.close();
			}
		}
		// Reached when the response has no entity or an exception was caught.
		return null;
	}
	
	/**
	 * Download an image from url and store it in the SD Card. Requires android.permission.WRITE_EXTERNAL_STORAGE.
	 * @param url URL to read from.
	 * @return File containing the saved image or null.
	 */
	static File downloadAndStoreImage(String url){
		// Follows the same request flow as downloadBitmap but writes the bytes to a file instead
		// of decoding them.
		final AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
		final HttpGet getRequest = new HttpGet(url);
		File imageFile = null;
		try {
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) { 
				Log.d("Error " + statusCode + " while retrieving bitmap from " + url); 
				return null;
			}

			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {
					inputStream = entity.getContent(); 
					// The name keeps the last slash: for a URL ending in "/img/a.png" it is
					// "/a.png", and File(parent, child) turns that into Pictures/a.png.
					imageFile = writeFileToPicturesDir(url.substring(url.lastIndexOf("/"), url.length()), inputStream);
					return imageFile;
				} finally {
					if (inputStream != null) {
						inputStream.close();  
					}
					entity.consumeContent();
				}
			}
		} catch (Exception e) {
			// Could provide a more explicit error message for IOException or IllegalStateException
			getRequest.abort();
			Log.d("Error while retrieving bitmap from " + url, e.toString());
		} finally {
			if (client != null) {
				client.close();
			}
		}
		// Null unless writing was reached; a caught exception leaves it null.
		return imageFile;
	}
	
	/**
	 * Creates a Pictures folder at the root of external storage when it is missing. The File is
	 * returned whether or not write succeeded, since write only logs its errors.
	 */
	private static File writeFileToPicturesDir(String fileUrl, InputStream is) {
	    /* Path to external storage */
	    File directory = Environment.getExternalStorageDirectory();
	    File picturesDir = new File(directory, "Pictures");
	    if (!picturesDir.exists()) {
	    	picturesDir.mkdir();
	    }
	    File image = new File(picturesDir, fileUrl);
	    write(image, is);
	    return image;
	}
	
	/**
	 * Copies the stream to the file in 1024-byte chunks; the input stream is left open for the
	 * caller to close.
	 */
	private static void write(File file, InputStream inStream) {
		OutputStream outStream;
		try {
			outStream = new BufferedOutputStream(new FileOutputStream(file), 1024);
			byte buffer[] = new byte[1024];
		    int dataSize;
		    while ((dataSize = inStream.read(buffer)) != -1) {
		        outStream.write(buffer, 0, dataSize);
		    }
		    // Only reached after a full copy; when an exception is logged, the output stream is
		    // not closed here.
		    outStream.close();
		} catch (FileNotFoundException e) {
			Log.e(e);
		} catch (IOException e) {
			Log.e(e);
		}
	}
}
