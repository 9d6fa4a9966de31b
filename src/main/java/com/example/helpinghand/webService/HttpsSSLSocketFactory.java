package com.example.helpinghand.webService;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Used to set SSL socket factory from the activity for HTTPS
 */
public class HttpsSSLSocketFactory
{
	private SSLSocketFactory socketFactoryContext = null;
	/**
	 * One shared instance for the process. Whichever of the three getters runs first builds it,
	 * and later calls return its factory whatever context or certificates they pass.
	 */
	private static HttpsSSLSocketFactory _instance;
	private Context activityContext;
	private static final String certificateFolder = "certs";
	private static final String httpsLogKey = "httpsLog";
	private HttpsSSLSocketFactory()
	{
	}
	/**
	 * Method to create socket factory from certificate from resource asset directory
	 * @param context
	 * @param isSSLRequired
	 * @throws Exception
	 */
	private HttpsSSLSocketFactory(Context context, boolean isSSLRequired) throws Exception
	{
		this.activityContext = context;
		// Without SSL the factory stays null, so callers get null back.
		if(!isSSLRequired)
			return;
		try
		{
			/**
			 * Creating certificate factory with X.509 certificate
			 */
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			AssetManager assets = this.activityContext.getAssets();
			String[] sslCertificates = assets.list(certificateFolder);
			// An empty certs folder raises a plain Exception. None of the specific catches below
			// handles it, so it reaches the caller unlogged.
			if(sslCertificates.length == 0)
				throw new Exception("certs is missing or no certificates are available for https");
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with nulls creates an empty key store to fill from the assets.
			keyStore.load(null,null);
			InputStream assetInputStream = null;
			for(int i=0;i<sslCertificates.length;i++){
				assetInputStream = assets.open(certificateFolder+"/"+sslCertificates[i]);
				// A file that does not parse as an X.509 certificate is logged and skipped; the
				// rest still load. Each file name becomes its alias.
				try{
					java.security.cert.Certificate ca = cf.generateCertificate(assetInputStream);
					keyStore.setCertificateEntry(sslCertificates[i], ca);
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					assetInputStream.close();
				}
			}
			// Trust comes only from the certificates in this key store. No client keys are given
			// to the TLS context.
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(keyStore);
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, tmf.getTrustManagers(), null);
			socketFactoryContext = sslContext.getSocketFactory();
		}
		catch(CertificateException ce)
		{
			// Each failure is logged with its type and rethrown unchanged.
			System.out.println(httpsLogKey+" : CertificateException catch block :: "+ce.getMessage());
			ce.printStackTrace();
			throw ce;
		}
		catch(KeyStoreException ke)
		{
			System.out.println(httpsLogKey+" : KeyStoreException catch block :: "+ke.getMessage());
			ke.printStackTrace();
			throw ke;
		}
		catch(KeyManagementException km)
		{
			System.out.println(httpsLogKey+" : KeyManagementException catch block :: "+km.getMessage());
			km.printStackTrace();
			throw km;
		}
		catch(NoSuchAlgorithmException nse)
		{
			System.out.println(httpsLogKey+" : NoSuchAlgorithmException catch block :: "+nse.getMessage());
			nse.printStackTrace();
			throw nse;
		}
		catch(IOException io)
		{
			System.out.println(httpsLogKey+" : IOException catch block :: "+io.getMessage());
			io.printStackTrace();
			throw io;
		}
	}
	
	/**
	 * Method to return the generated SSLSocketFactory from https connection
	 * @param context - Activity context from which service is called
	 * @param connection - https URLConnection
	 * @return
	 * @throws Exception
	 */
	public static SSLSocketFactory getSSLSocketFactory(Context context, HttpsURLConnection connection)throws Exception
	{
		if(context == null || connection == null)
			return null;
		// The instance is set before certificates are fetched. If none come back, it is dropped
		// again and this call returns null, so a later call fetches them anew.
		if(_instance == null)
		{
			_instance = new HttpsSSLSocketFactory();
			_instance.activityContext = context;
			Certificate[] certificateFromURL = _instance.getHTTPSCertificates(connection);
			if(certificateFromURL == null || certificateFromURL.length == 0)
			{
				_instance = null;
				return null;
			}
			_instance.initCertificatesFromConnection(certificateFromURL);
			
		}
		return _instance.socketFactoryContext;
	}
	
	/**
	 * Method to return the generated SSLSocketFactory from https connection
	 * @param context - Activity context from which service is called
	 * @param certificateFromURL - https certificates
	 * @return
	 * @throws Exception
	 */
	public static SSLSocketFactory getSSLSocketFactory(Context context, Certificate[] certificateFromURL)throws Exception
	{
		if(context == null||certificateFromURL == null || certificateFromURL.length == 0)
			return null;
		if(_instance == null)
		{
			_instance = new HttpsSSLSocketFactory();
			_instance.activityContext = context;
			_instance.initCertificatesFromConnection(certificateFromURL);

		}
		return _instance.socketFactoryContext;
	}
	
	/**
	 * Method to return volley socket factory from local assets to make https connection
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static SSLSocketFactory getSSLSocketFactoryFromResources(Context context)throws Exception
	{
		if(context == null)
			return null;
		if(_instance == null)
		{
			_instance = new HttpsSSLSocketFactory(context, true);
		}
		return _instance.socketFactoryContext;
	}
	
	/**
	 * Method to get certificate from the HttpsURLConnection to generate SSLSocketFactory
	 * @param connection - https URLConnection
	 * @return (java.security.cert.Certificate[]) array of java.security.cert.Certificate
	 */
	private Certificate[] getHTTPSCertificates(HttpURLConnection connection)
	{
		HttpsURLConnection httpConn = (HttpsURLConnection)connection;
		try
		{
			// Reading the input stream connects, after which the server certificates can be read.
			// Any failure yields null.
			httpConn.getInputStream();
			Certificate[] serverCertificates = httpConn.getServerCertificates();
			return serverCertificates;
		}
		catch(SSLPeerUnverifiedException ssl)
		{
			ssl.printStackTrace();
		}
		catch(IllegalStateException is)
		{
			is.printStackTrace();
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Method process java.security.cert.Certificate to generate the SSLSocketFactory
	 * @param certificates
	 * @throws Exception
	 */
	public void initCertificatesFromConnection(Certificate[] certificates)throws Exception{
		
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		keyStore.load(null,null);
		// The alias is the package name, or APP_NAME without a context, plus the index. For three
		// certificates the aliases end in _0, _1 and _2.
		String packageNameAlisa = this.activityContext==null?WebConstants.APP_NAME:this.activityContext.getPackageName(); 
		for(int i=0;i<certificates.length;i++)
		{
			Certificate cerificate = certificates[i];
			keyStore.setCertificateEntry(packageNameAlisa+"_"+i, cerificate);
		}
		TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagerFactory.init(keyStore);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, trustManagerFactory.getTrustManagers(), null);
		socketFactoryContext = context.getSocketFactory();
	}
	
}
