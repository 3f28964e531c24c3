/*
 * Shows the game's start menu: it plays intro music and sends each tap through one onClick switch.
 * The targets are the game screen Inicio, the web viewer topen with a scores or help address, the
 * user-data screen data, a mute toggle, or the help and exit dialogs. The player field mp is
 * shared by all these paths: screens launched from here release it first, onPause, finish and
 * onDestroy release it, and onRestart rebuilds it through suena when volumen is still 100. The
 * personal ranking reads the username that the data screen stores in the "datos" preferences.
 */
package dortetix.clicka.es;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

/*=================================================================================================================
 * 
 * ANGRY BLUE CLICKA THE BUTTON
 * 
 * MENÚ DE INICIO
 *
 *=================================================================================================================*/

public class Menu extends Activity implements View.OnClickListener  {

	
/**
 * Request code passed with every screen started from this menu.
 */
private static final int CONECTION = 1;

	private ImageButton boton_start;
	private ImageButton boton_start2;
	private ImageButton boton_ver;
	private ImageButton boton_ver2;
	private ImageButton boton_ver3;
	private ImageButton boton_voz;
	private ImageButton boton_user;
	private TextView instru;
	private ImageButton salir;
	
	 private WebView wb; 
		  
	 /**
	  * Current music player; each suena call replaces it with a new instance.
	  */
	 MediaPlayer mp; 
	 
	 /**
	  * Mute state, only ever 100 (music on) or 0 (muted); the mute button and onRestart test
	  * exactly these two values.
	  */
	 int volumen=100;
	
      @Override 
      protected void onCreate(Bundle icicle) { 
      super.onCreate(icicle); 
      // Must run before setup, whose findViewById calls look the buttons up in this layout.
      setContentView(R.layout.menu_inicio); 
      // Music starts at once, matching the initial volumen of 100.
      this.suena(R.raw.intro2013); 
      setup();
      
      } 

	
	private void setup() {

		// este es el de juego normal
		boton_start = (ImageButton) findViewById(R.id.startbtn);
		// este es el de juego amateur
		boton_start2 = (ImageButton) findViewById(R.id.startbtn2);
				// este es el del ranking general
		boton_ver = (ImageButton) findViewById(R.id.toptenbtn);
		// este es el del ranking personal
		boton_ver2 = (ImageButton) findViewById(R.id.toptenbtn2);
		
		// ayudas extra - pagina de facebook
		boton_ver3 = (ImageButton) findViewById(R.id.truco);
		
		
		// este es el de quitar el sonido
		boton_voz = (ImageButton) findViewById(R.id.setupbtn);
		// datos de usuario
		boton_user = (ImageButton) findViewById(R.id.userbtn);
		
		// instrucciones
		instru= (TextView) findViewById(R.id.instrucciones);
		
		// icono exit
		salir= (ImageButton) findViewById(R.id.exit);
		
				
		
		// Every button and the instructions text share this activity as listener, so onClick tells
		// them apart by view id.
		boton_start.setOnClickListener(this);
		
		boton_start2.setOnClickListener(this);
		
		boton_ver.setOnClickListener(this);
		
		boton_ver2.setOnClickListener(this);
		
		boton_ver3.setOnClickListener(this);
		
		boton_voz.setOnClickListener(this);
		
		boton_user.setOnClickListener(this);
		
		instru.setOnClickListener(this);
		
		salir.setOnClickListener(this);
		
		
		
		

	}
	
	//=======================================================
		public void suena(int archivo){
		// Creates a fresh player for the given raw resource on each call and stores it in mp; the
		// mute toggle and the onPause/onRestart pair release the previous one before calling
		// again.
		mp= MediaPlayer.create(this, archivo);	
		mp.setVolume(35, 35);
		this.mp.start();
		
		}
		
	

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// ------------------------ instrucciones ---------------------------------
		case R.id.instrucciones:
			this.ver_instrucciones();
			break;
		// -------para comenzar el juego normal-----------------------------------------------------------------------
		case R.id.startbtn:
			// The music stops before leaving the menu; onRestart starts it again on return unless
			// muted.
			mp.release();
			Intent conect_pro = new Intent(this, Inicio.class);
			// Normal mode sends categoria 1200 and amateur sends 1500; Inicio receives the value
			// under this key.
			conect_pro.putExtra("categoria", 1200);
			this.startActivityForResult(conect_pro, CONECTION);
			break;
			// -------para comenzar el juego en Amateur-----------------------------------------------------------------------
		case R.id.startbtn2:
			mp.release();
			Intent conect_amateur = new Intent(this, Inicio.class);
			conect_amateur.putExtra("categoria", 1500);
			this.startActivityForResult(conect_amateur, CONECTION);
			break;
		
			// --------para leer la pagina web (top ten)--------------------------------------------------------------
		case R.id.toptenbtn:
			mp.release();
			Intent topten = new Intent(this, topen.class);
			// The global ranking needs no user data, so a fixed address goes straight to the web
			// viewer.
			String pagina = "http://scores.example/top_ten.php";
			topten.putExtra("pagina", pagina);
			this.startActivityForResult(topten, CONECTION);
			break;

		// --------para leer la pagina web del usuario (top ten user)------------------------------------------------------------------
			
		case R.id.toptenbtn2:
			mp.release();
			Intent topten2 = new Intent(this, topen.class);
			SharedPreferences mis_datos2 =getSharedPreferences("datos", Context.MODE_PRIVATE);
			pagina = "https://scores.example/top_ten_usuario.php?usuario=";
			String usuario=mis_datos2.getString("usuario", "");
			// The stored username is percent-encoded and wrapped in single quotes before being
			// appended, so the name Ana B gives ...?usuario='Ana%20B'.
			pagina=pagina+("'"+Uri.encode(usuario)+"'");
			topten2.putExtra("pagina", pagina);
			
			
			// An empty name, the default when the data screen never saved one, shows a toast and
			// opens nothing; the player released above is not restarted here.
			if(usuario.equals("")){
				Toast toast1 =
				         Toast.makeText(this,
				             "Por favor, inserte su nombre de usuario. Please, your username", Toast.LENGTH_SHORT);
				         toast1.show();
			}else{
			this.startActivityForResult(topten2, CONECTION);
			}
			break;
			
		// para guardar el usuario   ----------------------------
		case R.id.userbtn:
			mp.release();
			Intent guardar = new Intent(this, data.class);
			this.startActivityForResult(guardar, CONECTION);
			break;
			
			// ayudas extra (facebook)
		case R.id.truco:
			mp.release();
			Intent truco = new Intent(this, topen.class);
			String pagina1 = "https://www.facebook.com/examplegamepage";
			truco.putExtra("pagina", pagina1);
			this.startActivityForResult(truco, CONECTION);
			break;
		// ------------botton mute on/off
		case R.id.setupbtn:
			
			// Toggle trace: at 100 the player is released and volumen becomes 0; at 0 a new player
			// starts and volumen returns to 100.
			switch(volumen){
			case 100:
			mp.release();
			volumen=0;
			break;
			case 0:
			this.suena(R.raw.intro2013);
			volumen=100;
			break;
			}
			
			break;
			
		case R.id.exit:
			// Exit goes through a rating dialog instead of closing directly.
			this.votar();
			break;
		
		
		}

	}
	
	 // menú para votar o salir del juego ------------------------------
	private void votar() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this); 
		alert.setIcon(R.drawable.icono_angry_p);
		String mensaje;
		
		// Language follows the instructions label: if it reads the Spanish text, Spanish strings
		// are shown, otherwise English.
		if(instru.getText().equals("Cómo jugar")){
			 alert.setTitle("SALIR DEL JUEGO");
			 mensaje="Por favor puntúenos.Su opinión es importante.Gracias";
		}else{
			alert.setTitle("GO AWAY");  
			mensaje="Please, vote us.Your opinion is important.Thanks!";
		}
		alert.setMessage(mensaje);  
		      
		      // Votar opens the store page in whatever app handles the view intent and leaves the
		      // menu open.
		      alert.setPositiveButton("Votar", new DialogInterface.OnClickListener() {  
		      public void onClick(DialogInterface dialog, int whichButton) {   
		          Intent i = new Intent(Intent.ACTION_VIEW);
		          i.setData(Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID"));
		          startActivity(i);
		         
		      }  
		  });  
		  
		      alert.setNegativeButton("Salir", new DialogInterface.OnClickListener() {  
		      public void onClick(DialogInterface dialog, int whichButton) {  
		         // Salir calls the overridden finish, which releases the player before closing.
		         finish();
		      }  
		  });  
		  
		                
		  alert.show();   
				
		
	}
	
	// menú de instrucciones----------------------------------
	
	private void ver_instrucciones() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this); 
		alert.setIcon(R.drawable.icono_angry_p);
		String mensaje;
		// Same language test as votar.
		if(instru.getText().equals("Cómo jugar")){
		 alert.setTitle("INSTRUCCIONES");  
		 mensaje="Pulsa el botón azul y conseguirás puntos y clicks.\nCada 7 clicks "+
					"pasarás de nivel.Hay 7 niveles. \nSi fallas se te restan clicks."+
					"Al llegar a 0 pierdes una vida\nBotón amarillo = puntos \nBotón rojo = -puntos -clicks \n"+
					"Botón azul = puntos + clicks \nOtros botones = descúbrelos...";
		}else{
			alert.setTitle("INSTRUCTIONS");  
			mensaje="Push button blue and you will get points and clicks.\nEvery 7 clicks you "+
					"will pass a level'.There are 7. \nIf you fail..points will be rested.If you get "+
					"0 clicks a life will be lost\nYellow button = points \nRed button = -points "+
					"-clicks \nBlue button = points + clicks \nOthers = descover them...";
		}
		alert.setMessage(mensaje);  
		      
		  // The empty listener only lets the button dismiss the dialog.
		  alert.setPositiveButton("Volver al menú", new DialogInterface.OnClickListener() {  
		      public void onClick(DialogInterface dialog, int whichButton) {   
		         
		      }  
		  });  
		  
		     
		  alert.show();   
		
		
		
	}

	@Override
	public void finish() {
		// finish, onDestroy and onPause each release the player, so it is released on every way
		// out of this screen.
		mp.release();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		mp.release();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Any loss of focus, including opening a screen from this menu, releases the music;
		// onRestart brings it back.
		mp.release();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// Back from another screen or from the background, the player released on pause starts again
	// unless the sound is muted.
	@Override
	protected void onRestart() {
		super.onRestart();
		if(volumen==100)
			this.suena(R.raw.intro2013);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void finishActivity(int requestCode) {
		super.finishActivity(requestCode);
	}
	
	


}
