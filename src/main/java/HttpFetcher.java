/*
 * Downloads the body of one URL over HTTP and returns it as a string, or the text Nodata when
 * opening, a non-200 response, opening the stream or reading fails. The method is synchronized, so
 * calls on one instance run one at a time, and loaded is true only after a successful read.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class HttpFetcher
{
    protected boolean loaded = false;
	
	protected final synchronized String fetchData(String link)
	{
		String str = "Nodata";
		try {
			loaded = false;
			System.out.println(new StringBuffer(" For getDataFromUrl LINK=  ").append(link).toString());
			StringBuffer sb = new StringBuffer();
			InputStream stream = null;
			HttpConnection connection = null;
			try {
				 connection = (HttpConnection) Connector.open(link);
				}
			catch(Exception e) {
				return str;
				}
		        
				try{
					int responsecode = connection.getResponseCode();
					if (responsecode != HttpConnection.HTTP_OK)   {
						connection.close();
						return str;
						}
					}
				catch(Exception ex) {
				connection.close();
				return str;
				}
                
						
				try {
						stream = connection.openInputStream();
					}
				catch (IOException e) {
					if (connection != null) {
						connection.close();
					}
					return str;
				}
				try {
                    // With a known Content-Length exactly that many reads are made; otherwise
                    // bytes are read until end of stream. Each byte becomes one char, so no
                    // character decoding is applied.
                    long len = connection.getLength();
					if (len != -1)   {
						for(int i = 0; i < len; i++) {
							int ch;
							if ((ch = stream.read()) != -1) {
	                              sb.append((char) ch);
								}
							}
						}
					else   {
						int ch;
						while ((ch = stream.read()) != -1) {
							stream.available();
							sb.append((char) ch);
						}
					}
				}
				catch(Exception e){
					e.printStackTrace();
					stream.close();
					connection.close();
					return str;
				}
                 if (stream != null) {
						stream.close();
					}
					if (connection != null) {
						connection.close();
					}
                System.out.println("");
						
				loaded = true;
			return sb.toString();
		}
		catch (ConnectionNotFoundException e) { e.printStackTrace(); }
		catch (SecurityException e) {e.printStackTrace(); }
		catch (IOException e) { e.printStackTrace(); }
		catch (Exception e) { e.printStackTrace(); }
		return str;
	}
}
