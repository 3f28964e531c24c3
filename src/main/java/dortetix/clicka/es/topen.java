/*
 * Shows in a WebView, on a black background, the address passed in the "pagina" extra. A
 * WebViewClient is attached before loading, so a failed load swaps the page for an inline HTML
 * notice asking the user to check the Internet connection or retry shortly.
 */
package dortetix.clicka.es;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class topen extends Activity  {

	
private WebView pagina_web;
	
	
      @Override 
      protected void onCreate(Bundle icicle) { 
      super.onCreate(icicle); 
      setContentView(R.layout.topen); 
      setup();
     
      
      } 

	
	private void setup() {

		// PAGINA WEB
		pagina_web = (WebView) findViewById(R.id.topten);
		pagina_web.setBackgroundColor(Color.BLACK);
		
		Bundle extras = this.getIntent().getExtras();
		// The caller must supply this extra; each menu path that opens this screen puts it under
		// this key.
		String Pagina = extras.getString("pagina");
		 
		this.abrir_pagina_web(Pagina);
		 
		
	}
	
	
	
	

	private void abrir_pagina_web(String http) {
		
		// The client is set before loadUrl so that errors from this very load reach
		// onReceivedError.
		pagina_web.setWebViewClient(new WebViewClient() {
		        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		              String unavailable ="<html><body text='#FF9933'><center><br><br><br><br><b><h3>" +
		              		"Compruebe su acceso a Internet" +
		              		"<br><br> o <br><br>" 
		              		+"pruebe en unos instantes</b></center></body></html>";
		                                
		              pagina_web.loadDataWithBaseURL(null, unavailable, "text/html", null, null);

		            }});
		
		
		pagina_web.loadUrl(http);
		
	}
}
