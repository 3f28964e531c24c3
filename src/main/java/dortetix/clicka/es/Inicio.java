/*
 * Runs a timed click game in one Activity. A Timer recolours and moves a button at a period taken
 * from the launching intent's categoria. Blue hits score, while yellow, red and missed clicks cost
 * points or hits, and a one-second countdown takes lives. Each blue hit may show one short-lived
 * bonus image. Timer threads only post work to views, so every change to the shared counters runs
 * on the UI thread, in order with onClick. The score can be POSTed through an AsyncTask, and at
 * level 8 the game completes.
 */
package dortetix.clicka.es;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * The Activity is its own click and long-click listener, so onClick and onLongClick tell the
 * registered views apart by id.
 */
public class Inicio extends Activity implements OnClickListener, OnLongClickListener {
	
	/**
	 * Set to 2 or 3 by iniciar_juego. The 10000-point bonus and a long press on huella raise it;
	 * countdown timeouts and aciertos dropping below zero lower it.
	 */
	private int vidas = 3;
	/**
	 * Starts at 1. It divides the button size range in mover_boton and gates which bonus images
	 * may appear; reaching 8 completes the game.
	 */
	private int nivel = 1;
	private int puntos = 0;
	/**
	 * Hits within the current level. Exactly 8 raises the level and resets it to 0; any negative
	 * value costs a life and also resets it to 0.
	 */
	private int aciertos = 0;
	/**
	 * Seconds left on the countdown, started at nivel*60 and shown in cuenta_atras.
	 */
	private int cuenta = 0;
	/**
	 * Blue hits since the game started; a level change does not reset it. actualiza_clicks picks
	 * the background image from it.
	 */
	private int total = 0;
	/**
	 * Read from the intent. It is the button timer period in milliseconds and the threshold for
	 * the score coefficient and the starting lives.
	 */
	private int categoria = 0;
	
	/**
	 * Every score change in actualiza_puntos is multiplied by this; it is 0.4 when categoria
	 * exceeds 1200.
	 */
	private double coeficiente_puntuacion = 1; //factor para puntuar si es otro tipo el juego
	
	private String perfecto = "si"; // guarda "si" si el juego se ha hecho sin errores de click
	
	/**
	 * Name of the private SharedPreferences file that extraer reads the user and mail from.
	 */
	final String MIFICHERO = "datos";
	
	//clase asincrona nueva-----------------------------------------------------------------
	
	public class tarea_asincrona extends AsyncTask< Void, Integer, Boolean>
	{
		/**
		 * Runs off the UI thread, so the preference read and the blocking POST happen here; a 0
		 * from enviar_voto becomes true.
		 */
		@Override
		protected Boolean doInBackground(Void... parametros) {
			
			int resultado = enviar_voto(extraer());
		
			
				if (resultado == 0) //enviado ok a la web
				{
					return true;
				}
				else //no enviado
					{
					return false;
					}
			}
		
		/**
		 * Runs on the UI thread with the background result, which is why the toasts are shown here
		 * rather than in doInBackground.
		 */
		protected void onPostExecute (Boolean result) 
		{
			if(result) {
				Toast.makeText(Inicio.this,"PUNTUACIÓN ENVIADA A LA WEB SATISFACTORIAMENTE.SENT OK",Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(Inicio.this,"NO SE HA PODIDO ENVIAR PUNTUACIÓN.PRUEBE MÁS TARDE.LATER PLEASE",Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	//-----------------------------------
	public MediaPlayer mp;
	/**
	 * The mute item sets it to 0 and the other sound item to 100; while it is 0, suena mutes each
	 * new player.
	 */
	private int volumen = 50;
	/**
	 * Limits the 10000-point extra life to once per game; iniciar_juego clears it.
	 */
	private boolean vida_puntos = false;
	/**
	 * While true, onClick handles no view at all, so clicks do nothing after game over or
	 * completion until iniciar_juego clears it.
	 */
	private boolean juego_finalizado = true;
	
	
	private 	Button boton;
	/**
	 * Holds whichever bonus image was shown last; onClick reassigns it before each appearance and
	 * passes it to setVisibility(-1) on every click.
	 */
	private 	ImageView todos; //variable comodín
	private 	TextView tvidas; //vidas en pantalla
	private 	TextView tclicks; //clicks en pantalla
	private 	TextView tpuntos; //puntos en pantalla
	private 	TextView tnivel; //nivel en pantalla
	private 	ImageView huella;
	private 	ImageView reloj_azul;
	private 	ImageView reloj_rojo;
	private 	ImageView regalo;
	private 	ImageView rayo;
	private 	ImageView sube;
	private 	ImageView baja;
	private  	ImageView calavera;
	private	RelativeLayout pantalla;
	private TextView cuenta_atras;
	private TextView menus;
	private String usuario;
	private String usuario_correo;
	private WebView angry;
	
	/**
	 * Fires transforma_boton at the categoria-derived period.
	 */
	private Timer mTimer; 
	private Timer mTimercuenta;
	/**
	 * One-shot timer for the last bonus image; only the latest instance is kept in the field.
	 */
	private Timer visibilidad;
 
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
		 
	    // The category must be read before iniciar_juego, which uses it for lives and the timer
	    // period. setup must bind the views before iniciar_juego writes to them.
	    super.onCreate(savedInstanceState);
	  
	    setContentView(R.layout.activity_inicio);
	    averigua_categoria_jugador();
	    setup();
	    iniciar_juego();
	        
	    
	  }
	
	//------------------------------------
	private void averigua_categoria_jugador() 
	{
		
		// getExtras() must return a bundle. A missing key gives 0, and categoria has to stay
		// positive because it becomes a Timer period.
		categoria = getIntent().getExtras().getInt("categoria");
		if(categoria>1200)
		{
			coeficiente_puntuacion =0.4;
		}
		
	}



	private void pantalla_on() 
	{
		// Keeps the display on, since play runs on timers between touches.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
	}
	
//--------------------------------------------------------------------------------
	
	private void cuenta(int tiempo)
	{ 
		
		     mTimercuenta = new Timer();
	         // The first tick comes after one second and then every second. TimerTask runs on the
	         // Timer's own thread, so contar only posts the work.
	         mTimercuenta.scheduleAtFixedRate( new TimerTask() 
	         {
	             @Override
				public void run() 
	             {
	            	 contar();
	             }
	         },
	         1000,1000);
	}
	
	private void contar()
	{
		// Posting to a view runs actualiza_cuenta on the UI thread, where TextViews may be touched
		// and the counters are shared with click handling.
		cuenta_atras.post( new Runnable() 
	         {
	             @Override
				public void run() 
	             {
	               actualiza_cuenta(1);
	             }
	         });	
	}
//-----------------------------------------------------
	private void actualiza_cuenta(int segundos) 
	{
		
		// A positive argument subtracts and a negative one adds: reloj_azul passes -5 to add five
		// seconds.
		cuenta = cuenta - segundos;
		cuenta_atras.setText(String.valueOf(cuenta));
		
		// At level 3 with two lives, reaching 0 leaves one life and restarts the count at 180.
		// With one life, lives drop to 0 and the game ends.
		if(cuenta==0 || cuenta <0) // si se acaba la cuenta atras se reduce una vida y la cuenta se hace de nuevo
		{
			if(vidas>1)
			{
				vidas--;
				tvidas.setText(String.valueOf(vidas)); 
				Toast.makeText(this,"Una vida menos x tiempo",Toast.LENGTH_SHORT).show();
				cuenta = nivel*60;
				cuenta_atras.setText(String.valueOf(cuenta));
			}
			else{
				vidas--;
				tvidas.setText(String.valueOf(vidas)); 
				gameover(); //parar el juego	
				}
		}
		
	}
//-----------------------------------------------------	
	private void temporiza(int tiempo)
	{ 
		
	     // Both the first delay and the period are tiempo milliseconds. Each call makes a new
	     // Timer, so callers cancel the previous mTimer first.
	     mTimer = new Timer();
         mTimer.scheduleAtFixedRate( new TimerTask() 
         {
             @Override
			public void run() 
             {
                 ejecutarTarea();
             }
         },
         tiempo  , tiempo);
	}
//-----------------------------------------------------	
	private void ejecutarTarea()
	{
		// Same hop to the UI thread as contar, here through the button.
		boton.post( new Runnable() 
	         {
	             @Override
				public void run() 
	             {
	            	transforma_boton();
		   
	             }
	         }); 
	}

	//aparecer aleatoriamente cosas de color caqui
	private void aparecer(final ImageView objeto) 
	{
		// The image is placed before the timer starts, so it shows at its new spot for about a
		// second.
		mover_y_aparecer(objeto);
		objeto.setVisibility(1);
		temporiza_aparicion(objeto);
	}
	
	private void temporiza_aparicion(final ImageView objeto)
	{ 
		
		// Overwrites visibilidad; onClick cancels the old one before a blue hit can show another
		// image.
		visibilidad = new Timer();
		visibilidad.scheduleAtFixedRate( new TimerTask() 
	         {
	             @Override
				public void run() 
	             {
	            	 desaparecer(objeto);
	             }
	         },
	         1000,1000);
	}
	
	private void desaparecer(final ImageView objeto)
	{
		// After its first tick the task posts the hiding step and cancels its own Timer, so each
		// appearance is one-shot.
		objeto.post( new Runnable() 
	         {
	             @Override
				public void run() 
	             {
	            	objeto.setVisibility(-1);
		   
	             }
	         });	
		
		visibilidad.cancel();
	}	
	
//--------------------------------------------------------------------------------	
	private void cambiar_aspecto() 
	{
		// random includes both ends, so 0..2 covers all three colours. onClick compares the tag
		// string set here to choose the scoring.
		final int color = random(0,2);
		switch(color)
		{
		case 0: //azul
			
			boton.setBackgroundColor(Color.BLUE);
			boton.setTag("azul");
			
			break;
		case 1: //amarillo
			
			boton.setBackgroundColor(Color.YELLOW);
			boton.setTag("amarillo");
			
			break;
		case 2: //rojo
			
			boton.setBackgroundColor(Color.RED);
			boton.setTag("rojo");
			
			
			break;
		}
		

		
	}
//------------------------------------------------------------	
	private void cambiar_tamanyo() 
	{
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	   	int longitud = displaymetrics.heightPixels;
	   	int profundidad = displaymetrics.widthPixels;
	    	
	    // The first LayoutParams argument (width) is drawn from 0 to the screen height, and the
	    // second (height) from 0 to the screen width.
	    int largo = random(0,longitud);
	    int ancho = random(0,profundidad);
	    	
	   
	    	
	    LayoutParams posicion;
	    posicion = new RelativeLayout.LayoutParams(largo,ancho);
	    	
	    boton.setLayoutParams(posicion);
	}
	
//-----------------------------------------------------	
	
	private void setup()
	{
		angry = (WebView) findViewById(R.id.clicka);
		// Loads the animation from app assets into the WebView; aparece_clicka and
		// desaparece_clicka toggle it at completion and at start.
		angry.loadUrl("file:///android_asset/clicka.gif"); 
		boton =(Button) findViewById(R.id.btn);//boton estrella
		boton.setOnClickListener(this); 
		
		pantalla =(RelativeLayout) findViewById(R.id.capa);
		// The background layout shares the Activity's onClick, so a touch outside the button
		// counts as a miss.
		pantalla.setOnClickListener(this); 
		
		menus =(TextView) findViewById(R.id.menus);
		menus.setOnClickListener(this);
		menus.setOnLongClickListener(this);
		
		tvidas = (TextView) findViewById(R.id.tv);
	
		tclicks = (TextView) findViewById(R.id.tc);
		
		tpuntos = (TextView) findViewById(R.id.tp);
		
		tnivel = (TextView) findViewById(R.id.tn);

		huella = (ImageView) findViewById(R.id.huella);
		// Only a long press is registered for huella; onLongClick handles it.
		huella.setOnLongClickListener(this);
		
		reloj_azul = (ImageView) findViewById(R.id.reloj_a);
		reloj_azul.setOnClickListener(this);

		reloj_rojo = (ImageView) findViewById(R.id.reloj_r);
		reloj_rojo.setOnClickListener(this); 

		regalo = (ImageView) findViewById(R.id.cajaregalo);
		regalo.setOnClickListener(this); 
		
		rayo = (ImageView) findViewById(R.id.rayo_puntos);
		rayo.setOnClickListener(this); 
		
		sube = (ImageView) findViewById(R.id.subenivel);
		sube.setOnClickListener(this);
		
		baja = (ImageView) findViewById(R.id.bajanivel);
		baja.setOnClickListener(this);
		
		todos = (ImageView) findViewById(R.id.cala);
		todos.setOnClickListener(this);
		
		cuenta_atras = (TextView) findViewById(R.id.cuentaatras);
		// tvidas is written again two lines below, so only the lives value ends up shown.
		tvidas.setText(String.valueOf(cuenta)); 
		
		tvidas.setText(String.valueOf(vidas)); 
		tclicks.setText(String.valueOf(aciertos)); 
		tpuntos.setText(String.valueOf(puntos)); 
		tnivel.setText(String.valueOf(nivel)); 
		cuenta_atras.setText(String.valueOf(cuenta)); 
		total=0;
		boton.setText("");
		
		pantalla_on();
	}
	//-------------------------------------------------------------------------------------------
	private void iniciar_juego()
	{
		
		// A categoria above 1300 starts with 2 lives instead of 3.
		if(categoria>1300)
			vidas = 2;
		else
			vidas = 3;
		
		nivel = 1;
		puntos = 0;
		aciertos = 0;
		perfecto = "si";
		vida_puntos = false;
		// Level 1 gives a 60-second countdown.
		cuenta = nivel*60;
		
		total=0;
		
		
		tvidas.setText(String.valueOf(cuenta)); 
		tvidas.setText(String.valueOf(vidas)); 
		tclicks.setText(String.valueOf(aciertos)); 
		tpuntos.setText(String.valueOf(puntos)); 
		tnivel.setText(String.valueOf(nivel)); 
		cuenta_atras.setText(String.valueOf(cuenta)); 
		
		juego_finalizado = false;
		//paramos
		if(mTimer!=null)
		{	mTimer.cancel();	}
		
		if(mTimercuenta!=null)
		{		
			mTimercuenta.cancel();
		}
		
		//quitamos clicka
		desaparece_clicka();
		
	    // With categoria 1000, the button is recoloured and moved every second.
	    temporiza(categoria); 
  
	    cuenta(cuenta);
	}
	
//-----------------------------------------------------	
	int random(int min, int max)
	{
		Random generador = new Random();
    	// nextInt(max-min+1)+min gives min..max inclusive; random(1,7) yields one of seven values.
    	// max must be at least min, because nextInt rejects a bound that is not positive.
    	int aleatorio= generador.nextInt(max-min+1)+min;
    	return aleatorio;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.inicio, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		
		case R.id.start: 
			// Restart from the menu; iniciar_juego then resets every counter and schedules fresh
			// timers.
			mTimer.cancel();
			mTimercuenta.cancel();
			iniciar_juego();
			break;
		case R.id.enviar: 
			enviar_datos();
			break;
		
		case R.id.mute:
			// Muting reaches only an existing player. When mp is null, volumen also stays
			// unchanged, so later sounds are not muted.
			if(mp!=null) //si esta sonando algun sonido
			{
				mp.setVolume(0, 0);
				volumen =0;
			}
			break;
		case R.id.ivoz:
			if(mp!=null)
			{
				// Setting volumen to 100 stops suena from muting new players.
				mp.setVolume(100, 100);
				volumen =100;
			}
			break;
		}
	
		return super.onOptionsItemSelected(item);
	}
	
	private void enviar_datos()
	{
		
	  	// An AsyncTask instance runs only once, so every send creates a new one.
	  	tarea_asincrona tarea = new tarea_asincrona();
	 	tarea.execute();
		
		
	}

//-----------------------------------------------------
	private 	String extraer()
	{
		// Missing keys give empty strings. Filling usuario_correo is a side effect that
		// enviar_voto relies on, so extraer has to run first.
		SharedPreferences mis_datos= getSharedPreferences(MIFICHERO, Context.MODE_PRIVATE);
		  	
		usuario=mis_datos.getString("usuario","");
		usuario_correo=mis_datos.getString("correo","");
		
		return usuario;
	}

	
	private void mensaje_gameover()
	{
		// SI restarts through iniciar_juego; NO opens the options menu, where a new game or a
		// score send can be chosen.
		AlertDialog.Builder alert=new AlertDialog.Builder(this);
		alert.setIcon(R.drawable.icono_angry_p);
		alert.setTitle("G A M E    O V E R");
		alert.setMessage("¿VOLVER A INICIAR PARTIDA?");
		alert.setPositiveButton("SI",new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{

				iniciar_juego();
				
			}
		});
		alert.setNegativeButton("NO",new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				//canceled.
				mostrar_menus();
			}
		});
			
			alert.show();
	}
	
	private void mostrar_menus() 
	{
		openOptionsMenu();
		
	}

	/**
	 * Sends the current fields as a URL-encoded form POST. It returns 0 when execute completes
	 * without throwing and 1 on any exception. The response is never read, so any server reply
	 * counts as sent.
	 */
	private int enviar_voto(String usuario)
	{
		int enviado=1;
		
		//-- ENVIAR DATOS VIA POST
		
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	
        //PAQUETE DE DATOS A ENVIAR.
    	nameValuePairs.add(new BasicNameValuePair("puntos",String.valueOf(puntos)));
    	nameValuePairs.add(new BasicNameValuePair("vidas",String.valueOf(vidas)));
    	nameValuePairs.add(new BasicNameValuePair("fecha",obtener_fecha()));
    	nameValuePairs.add(new BasicNameValuePair("perfecto",perfecto));
    	nameValuePairs.add(new BasicNameValuePair("usuario",usuario));
    	nameValuePairs.add(new BasicNameValuePair("correo",usuario_correo));
    	nameValuePairs.add(new BasicNameValuePair("nivel",String.valueOf(nivel)));
          
    	
        try	{
            
        	 HttpClient httpclient = new DefaultHttpClient();
             HttpPost httppost = new HttpPost("https://clicka.example/angryclicks/insertar_puntos.php");
                         
             httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
             httpclient.execute(httppost);
             // A new client is built per call, so its connection manager is shut down after each
             // send.
             httpclient.getConnectionManager().shutdown();
                         	
           enviado=0;
                            
            } 
        
        catch (Exception e) { 	
            }
        
        
        if ( enviado == 0 )
        {  
        
        	return 0; } // se ha enviado,devuelvo 0
        else
        	  
    	  return 1; //NO se ha enviado
		
	}
	
	public String obtener_fecha()
	{
		// Calendar.MONTH counts from 0, hence month + 1. Parts are not zero-padded, so day 5 of
		// the third month ends in -3-5.
		Calendar calendario = Calendar.getInstance();
   	 	//recupero mi año
   	 	int	year = calendario.get(Calendar.YEAR);
   	 	//recupero mi día
   	 	int day = calendario.get(Calendar.DAY_OF_MONTH);
   	 	//recupero mi mes
   	 	int	month = calendario.get(Calendar.MONTH);
   	 	
   	 	return String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day);
	}
	
	@Override
	public void onClick(View vista) 
	{
		
		// The playing sound is stopped on every click; suena later releases that player before
		// creating the next.
		if(mp!=null)
			{	mp.stop();	}
		
	
		todos.setVisibility(-1);
		
		if (!juego_finalizado)
		{
			switch (vista.getId())
			{
				// A miss lowers aciertos, takes 100 scaled points and clears perfecto. From
				// aciertos 0 this gives -1, so actualiza_clicks takes a life.
				case R.id.capa:
	
					suena(R.raw.ko);
	
					aciertos--;
					actualiza_puntos(-100);
					actualiza_clicks();
					perfecto ="no";
					todos.setVisibility(-1);
					break;
	
			
				case R.id.btn:
					if(boton.getTag() == "azul") 
					{
	
						// total drives the background. Points and the extra-life check come before
						// actualiza_clicks, which may raise the level and change the timer.
						total++;
						suena(R.raw.ok);
						aciertos++;
						actualiza_puntos(100);
						comprueba_puntos();
						
						// Cancelling the running appearance timer first keeps only one hiding
						// timer alive when a new image appears below.
						if(visibilidad!=null)
							visibilidad.cancel();  //si el otro temporizador estaba en marcha lo cancelamos
						actualiza_clicks();
						
							//aparecer cosas de color caqui
						
							int aparicion = random(0,7);
							
							// random(0,7) gives eight values but only 0..6 have cases, so 7 shows
							// nothing, and neither does a failed level gate. cala, reloj_a and
							// subenivel need level 2+, reloj_r level 3+, the gift and points level
							// 4+, and bajanivel exactly level 4.
							switch(aparicion)
							{
							case 0: // cala 50%
								
								if(nivel>1)
								{
									todos = (ImageView) findViewById(R.id.cala);
									aparecer(todos);
									
								}
								
								break;
							case 1: // reloj azul
								if(nivel>1)
								{
									todos = (ImageView) findViewById(R.id.reloj_a);
									aparecer(todos);
									
								}
								break;
							case 2: // reloj rojo
								if(nivel>2)
								{
									todos = (ImageView) findViewById(R.id.reloj_r);
									aparecer(todos);
									
								}
								break;	
							case 3: // cajas surpresa
								if(nivel>3)
								{
									todos = (ImageView) findViewById(R.id.cajaregalo);
									aparecer(todos);
									
								}
								break;	
							case 4: // bonus puntos
								if(nivel>3)
								{
									todos = (ImageView) findViewById(R.id.rayo_puntos);
									aparecer(todos);
								}
								break;	
							case 5: // subir nivel
								if(nivel>1)
								{
									todos = (ImageView) findViewById(R.id.subenivel);
									aparecer(todos);
									
								}
								break;
							case 6: // bajar nivel
								if(nivel>3 && nivel<5)
								{
									todos = (ImageView) findViewById(R.id.bajanivel);
									aparecer(todos);
									
								}
								
								break;
							}
	
					}
	
					// Yellow adds 50 scaled points and refreshes the display but leaves aciertos
					// unchanged. It neither advances the level nor costs a life, yet it breaks the
					// perfect run.
					if(boton.getTag() == "amarillo") 
					{
	
						suena(R.raw.ko);

						actualiza_clicks();
						actualiza_puntos(50);
						comprueba_puntos();
						perfecto = "no";
	
						
					}
					
					
					// Red is scored like a miss: one hit and 100 scaled points lost.
					if(boton.getTag() == "rojo") //clicks en rojo quitan 100
					{
	
						suena(R.raw.ko);
	
						aciertos--;
						actualiza_clicks();
						actualiza_puntos(-100);
	
						perfecto = "no";
						
					}
					
					if(boton.getTag()=="tiempo")
					{
						suena(R.raw.ok);
						//añadir tiempo
						cuenta += 5;
						cuenta_atras.setText(String.valueOf(cuenta));
						
					}
					
					
						break;
	
				case R.id.menus:
	
					openOptionsMenu();
						break;
	
				case R.id.cala:
	
					suena(R.raw.ko);
						
					// Integer halving: with 45 left, 22 are taken and 23 remain; with 1 left,
					// nothing is taken.
					actualiza_cuenta(cuenta/2); //quita 50% de cuenta
					todos.setVisibility(-1);
					break;
	
	
				case R.id.reloj_r:
					 
					suena(R.raw.ko);
	
					// Taking seconds can bring the count to 0 at once, and actualiza_cuenta then
					// costs a life straight away.
					actualiza_cuenta(5);  //quita 5 segundos
					todos.setVisibility(-1);
					break;
	
				case R.id.reloj_a:
	
					suena(R.raw.ok);
	
					actualiza_cuenta(-5); //añade 5 segundos
					todos.setVisibility(-1);
					break;
	
				case R.id.cajaregalo:
					todos.setVisibility(-1);
					
					// Four outcomes, equally likely.
					int regalo = random(0,3);
					
					switch(regalo)
					{
					
					case 0:
						suena(R.raw.ko);
						// Half the remaining seconds becomes points: 90 seconds gives 45, or 18
						// with the 0.4 coefficient.
						actualiza_puntos(cuenta/2); //suma la mitad de la cuenta actual en puntos
						break;
					case 1:
						suena(R.raw.ko);
						//quita 10 seg de reloj rojo
						actualiza_cuenta(10);
						break;
					case 2:
						suena(R.raw.ok);
						//añade 15 seg de reloj azul
						actualiza_cuenta(-15);
						break;
					case 3:
						suena(R.raw.ok);
						//añade 1000 puntos
						actualiza_puntos(1000);
						comprueba_puntos();
						break;
					}
					
					
					break;
					
				case R.id.rayo_puntos:
					suena(R.raw.ok);
					actualiza_puntos(1000);
					comprueba_puntos();
					todos.setVisibility(-1);
					break;
					
					
				case R.id.subenivel:
					suena(R.raw.ko);
					// Lowers nivel by one and updates the display; the timer period and the
					// countdown stay as they are.
					nivel--;  //quita un nivel
					tnivel.setText(String.valueOf(nivel)); 
					todos.setVisibility(-1);
					break;
					
				case R.id.bajanivel:
					suena(R.raw.ok);
					// Each hit passes through actualiza_clicks, which tests for exactly 8. From 6,
					// the second call levels up; from 7, the first does and the second starts the
					// next level at 1.
					aciertos++;  //gana un clicks
					actualiza_clicks();
					aciertos++; // y otro mas
					actualiza_clicks();
					todos.setVisibility(-1);
					break;
			}
		}
		
	}
	

	private void comprueba_puntos() 
	{
			// Strictly above 10000, and only while vida_puntos is still false.
			if(puntos>10000 && !vida_puntos)
			{
				vidas++;
				Toast.makeText(this, "Por llegar a 10000 puntos...life extra",Toast.LENGTH_LONG).show();
				tvidas.setText(String.valueOf(vidas));
				vida_puntos = true;
				
			}
		
	}





	public void suena(int archivo)
	{
		
		if(mp!=null)
			{
			
				// The previous player is released before a new one is created, so only one player
				// is held at a time.
				mp.release();
				
			}
		
		 mp = MediaPlayer.create(this, archivo);
		 
		 if(volumen==0)
			 mp.setVolume(0, 0);
		 
		 mp.start();
				 
	}
//--------------------------------------------------------------	
	private void transforma_boton()
	{
		// Recolouring before moving means the tag that onClick reads always matches the colour now
		// shown.
		cambiar_aspecto();
		mover_boton();
		boton.setVisibility(1);
		huella.setVisibility(-1);
	}

//--------------------------------------------------------------	

	private void actualiza_puntos(int valor)
	{
		// Multiplied, then truncated toward zero: -100*0.4 gives -40, and 22*0.4 = 8.8 gives 8.
		puntos = (int) (puntos + valor*coeficiente_puntuacion);
		tpuntos.setText(String.valueOf(puntos)); 
		
	}

//--------------------------------------------------------------	
	private void actualiza_clicks() 
	{
		tclicks.setText(String.valueOf(aciertos)); 	
		
		// Keyed on total, not aciertos. Only the listed totals change the image; any other total
		// keeps the current background.
		switch(total)
		{
			case 13:
				pantalla.setBackgroundResource(R.drawable.c3);
				break;
			case 14:
				pantalla.setBackgroundResource(R.drawable.c4);
				break;
			case 15:

				pantalla.setBackgroundResource(R.drawable.c5);
				break;

				case 16:

					pantalla.setBackgroundResource(R.drawable.c6);
					break;
					
				case 17:
	
					pantalla.setBackgroundResource(R.drawable.c7);
					break;
					
				case 18:
		
					pantalla.setBackgroundResource(R.drawable.c8);
					break;
					
				case 19:
				
					pantalla.setBackgroundResource(R.drawable.c9);
					break;
					
				case 20:
					
					pantalla.setBackgroundResource(R.drawable.c10);
					break;
					
				case 21:
				
					pantalla.setBackgroundResource(R.drawable.c11);
					break;
					
				case 22:
				
					pantalla.setBackgroundResource(R.drawable.c12);
					break;
					
				case 23:
			
					pantalla.setBackgroundResource(R.drawable.c13);
					break;
					
				case 27:
					pantalla.setBackgroundResource(R.drawable.c17);
					break;
				
				case 28:
			
					pantalla.setBackgroundResource(R.drawable.c18);
					break;
					
				case 29:
		
					pantalla.setBackgroundResource(R.drawable.c19);
					break;
					
				case 30:
			
					pantalla.setBackgroundResource(R.drawable.c20);
					break;
					
				case 32:
		
					pantalla.setBackgroundResource(R.drawable.c22);
					break;

				case 36:
	
					pantalla.setBackgroundResource(R.drawable.c26);
					break;
					
				case 42:

					pantalla.setBackgroundResource(R.drawable.c32);
					break;
					
				case 46:
		
					pantalla.setBackgroundResource(R.drawable.c36);
					break;

					case 48:
				
						pantalla.setBackgroundResource(R.drawable.c38);
						break;
						
						
						case 50:
		
							pantalla.setBackgroundResource(R.drawable.c40);
							break;
							
							
						case 51:
		
							pantalla.setBackgroundResource(R.drawable.c41);
							break;
							
						case 53:
		
							pantalla.setBackgroundResource(R.drawable.c43);
							break;
							
							
							case 55:
		
								pantalla.setBackgroundResource(R.drawable.c45);
								break;
						
							case 60:

							pantalla.setBackgroundResource(R.drawable.c49);
							break;
							
							
		}
		
		
		
		
		
		if(aciertos==8)  //cada 8 clicks pasa de nivel
			{
				
				suena(R.raw.nivel);
				
				// The bonus uses the level being finished: completing level 3 adds 300 scaled
				// points.
				actualiza_puntos(nivel*100);
				
				nivel++;
				// Adds 60 seconds to what is left instead of resetting the count.
				cuenta = cuenta + 60;

				cuenta_atras.setText(String.valueOf(cuenta)); 
	
				aciertos=0;
				
				tclicks.setText(String.valueOf(aciertos)); 
				

				tnivel.setText(String.valueOf(nivel)); 
				
				// Reaching 8 adds 8000 scaled points here, and juego_completado then adds 10000
				// more.
				if(nivel==8)//juego completado
				  {
					actualiza_puntos(nivel * 1000);
					juego_completado();
				  }
				
				// The new period is categoria - nivel*100: with categoria 1000, level 4 gives 600
				// ms. It must stay positive for Timer. After completion it is skipped, because
				// juego_finalizado is true by then.
				mTimer.cancel();
				if(!juego_finalizado)
					temporiza(categoria-(nivel*100));

				aparece_huella();
				
			}
	
		// Costs one life per drop below zero and restarts the hit count at 0.
		if(aciertos<0)//se pierde una vida
		{
			vidas--;
			Toast.makeText(this, "Una vida menos. A life less",Toast.LENGTH_SHORT).show();
			aciertos = 0;
			tclicks.setText(String.valueOf(aciertos)); 
			tvidas.setText(String.valueOf(vidas)); 
			
		}
		
		// Checked here because misses and red clicks lower lives without going through
		// actualiza_cuenta.
		if(vidas<=0) //gameover
		{
			
			gameover();
		}
		
	}

//-------------------------------------------------------------------------
	private void juego_completado() 
	{
		// Stopping both timers freezes the button and the countdown before the closing toasts and
		// points.
		mTimer.cancel();
		mTimercuenta.cancel();
		aparece_clicka();
		suena(R.raw.winner);
		Toast t = Toast.makeText(this," ¡¡ CONGRATULATIONS !!",Toast.LENGTH_SHORT);

		t.setGravity(Gravity.TOP, 0, 0);  

		t.show();
		
		 t = Toast.makeText(this,"JUEGO COMPLETADO",Toast.LENGTH_SHORT);

			t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT, 0, 0);  

			t.show();
		
		 t = Toast.makeText(this,"POINTS EXTRA !!",Toast.LENGTH_SHORT);

			t.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0);  

			t.show();
			
		 t = Toast.makeText(this,"...FELICIDADES...",Toast.LENGTH_SHORT);

		t.setGravity(Gravity.CENTER, 0, 0);  

		t.show();	
		
		
		actualiza_puntos(10000);
		
		
		boton.setVisibility(-1);
		
			aparece_clicka();
		
			// Blocks all further onClick handling until a restart.
			juego_finalizado = true;
		
			openOptionsMenu();
		
		//juego finalizado
	}





	private void aparece_clicka() 
	{
		angry.setVisibility(1);
		
	}
	
	private void desaparece_clicka() 
	{
		angry.setVisibility(-1);
		
	}

//-------------------------------------------------------------------------
	private void gameover() 
	{

		suena(R.raw.gameover);
		boton.setVisibility(-1);
		// The timers are cancelled before the dialog. Otherwise the countdown, still at or below
		// 0, would call gameover again on its next tick.
		mTimer.cancel();
		mTimercuenta.cancel();
		juego_finalizado = true;
		mensaje_gameover();
		
	}
//-------------------------------------------------------------------------
	private void aparece_huella() 
	{
		
		if(nivel>0)
		{
			// One chance in seven after each level up to show the print that grants a life.
			int azar = random(1,7);
			if (azar ==1)
			{
		
				LayoutParams posicion_h;
				// A fresh 200x200 LayoutParams each time, so rules from an earlier placement never
				// add up.
				posicion_h = new RelativeLayout.LayoutParams(200,200);
		
				int pos = random(1,6);
				
				switch(pos)
				{
					case 1:
						posicion_h.addRule(RelativeLayout.CENTER_HORIZONTAL);
						posicion_h.addRule(RelativeLayout.CENTER_VERTICAL);
						break;
						
					case 2:
						posicion_h.addRule(RelativeLayout.CENTER_VERTICAL);
						posicion_h.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						break;
						
					case 3:
						posicion_h.addRule(RelativeLayout.CENTER_VERTICAL);
						posicion_h.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						break;
						
					case 4:
						posicion_h.addRule(RelativeLayout.CENTER_HORIZONTAL);
						posicion_h.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						break;
						
					case 5:
						posicion_h.addRule(RelativeLayout.CENTER_HORIZONTAL);
						posicion_h.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						break;
						
					case 6:
						posicion_h.addRule(RelativeLayout.CENTER_IN_PARENT); // centro
						break;
				}
				
		
				huella.setLayoutParams(posicion_h);
				huella.setVisibility(1);
		
			}
			
	
		}
		
	}

//-------------------------------------------------------------------------------
	 
	private void mover_y_aparecer(final ImageView objeto) 
	{
		DisplayMetrics displaymetrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    	int eje_y = displaymetrics.heightPixels;
    	int eje_x = displaymetrics.widthPixels;
    	
///------    	
    	
    	
    
    	int largo = 50; //tamaño horizontal
    	int ancho = 50; //tamaño vertical
    	
    //--	
    	
        LayoutParams posicion;
        posicion = new RelativeLayout.LayoutParams(largo,ancho);
        
        // Keeps 100 px below the top margin: with a height of 1920 and a draw of 1850, 1950
        // exceeds 1920, so the margin becomes 1820.
        int nuevo_y = random(0,eje_y);
        if(eje_y>=nuevo_y+100)
        {
        	posicion.topMargin =nuevo_y;
        }
        else
        {
        	posicion.topMargin= eje_y-100;
        }
        
        int nuevo_x = random(0,eje_x);
        // With a width of 1080 and a draw of 1050, 1100 exceeds 1080, so the left margin becomes
        // 980.
        if(eje_x>=nuevo_x+50)
        {
        	posicion.leftMargin =nuevo_x;
        }
        else
        {
        	posicion.leftMargin= eje_x-100;
        }

        objeto.setLayoutParams(posicion);
    	
		
	}

	
	
	private void mover_boton() //mueve y cambia de tamaño el boton
	{
		DisplayMetrics displaymetrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    	int eje_y = displaymetrics.heightPixels;
    	int eje_x = displaymetrics.widthPixels;
    	
 	
    	// nivel narrows the size range: at width 1080 and level 2 the width is drawn from 50..540.
    	int largo = random(100/nivel,eje_x/nivel);
    	int ancho = random(100/nivel,eje_y/nivel);
    	
    	
        LayoutParams posicion;
        posicion = new RelativeLayout.LayoutParams(largo,ancho);
        
        int nuevo_y = random(0,eje_y);
        // The fit test uses the button's size from its previous layout, while the fallback uses
        // the new size: with ancho 600 and a draw of 1500 on a 1920 screen with a current height
        // of 500, the margin becomes 1320.
        if(eje_y>=boton.getHeight()+nuevo_y)
        {
        	posicion.topMargin =nuevo_y;
        }
        else
        {
        	posicion.topMargin= eje_y-ancho;
        }
        
        int nuevo_x = random(0,eje_x);
        if(eje_x>=boton.getWidth()+nuevo_x)
        {
        	posicion.leftMargin =nuevo_x;
        }
        else
        {
        	posicion.leftMargin= eje_x-largo;
        }

        boton.setLayoutParams(posicion);
	}
	
    

	@Override
	public void finish()
	{
		// Frees the player as the Activity closes.
		if(mp!=null)
		{
			mp.release();
		}
		
		super.finish();
	}
	
	protected void onDestroy()
	{
		if(mp!=null)
		{
			mp.release();
		}
		
		// Cancelling every timer keeps queued tasks from posting to views after the Activity is
		// destroyed.
		if(mTimer!=null)
		{	mTimer.cancel();	}
		
		if(mTimercuenta!=null)
		{	mTimercuenta.cancel();	}
		
		if(visibilidad!=null)
		{	visibilidad.cancel();	}
		
		super.onDestroy();
	}



	@Override
	public boolean onLongClick(View v) 
	{

			switch (v.getId())
			{
		
			
				// A long press on the print that aparece_huella shows adds one life.
				case R.id.huella: // se añade una vida
					Toast.makeText(this, "Vida conseguida.A life more",Toast.LENGTH_SHORT).show();
					vidas++;
					tvidas.setText(String.valueOf(vidas));
					huella.setVisibility(-1);
					break;
	
			}
		
		// Returning false leaves the long press unconsumed.
		return false;
	}
	
//-------------------------------------------------------------------------	
	
	
}
