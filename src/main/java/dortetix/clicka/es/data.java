/*
 * Lets the player edit a username and email and stores them in the private preferences file
 * "datos" under the keys usuario and correo. The menu reads this same file and key to build the
 * personal ranking address. onCreate finds the views, then fills them with the saved values, or
 * empty strings when nothing was saved. The save button writes both fields, confirms with a toast
 * and closes the screen.
 */
package dortetix.clicka.es;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class data extends Activity implements View.OnClickListener  {

	
	private ImageButton guardar;
	public EditText usuario;
	public EditText correo;
	
	
	final String MIFICHERO="datos";
	      @Override 
	      protected void onCreate(Bundle savedInstanceState) { 
	      super.onCreate(savedInstanceState); 
	      setContentView(R.layout.data); 
	      this.setup();
	    
	      // Must follow setup, since it writes into the fields that setup looks up.
	      this.extraer();
	      
	      } 
	      
	      
	
	      public void extraer(){
	    	  
	    	  SharedPreferences mis_datos =getSharedPreferences(MIFICHERO, Context.MODE_PRIVATE);
	    	  
	    	  this.usuario.setText(mis_datos.getString("usuario", ""));
	    	  this.correo.setText(mis_datos.getString("correo", ""));
	    	  
	    	  
	    	  
	      }
	      
	     
	private void setup() {
		guardar = (ImageButton) findViewById(R.id.save);
				
		guardar.setOnClickListener(this);
		
		usuario=(EditText)findViewById(R.id.user);
		correo=(EditText)findViewById(R.id.email);
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		
		case R.id.save:
			this.guardar();
			break;
			
			
		
		}

	}
	
	
	private void guardar(){
		
		
		SharedPreferences mis_datos =getSharedPreferences(MIFICHERO, Context.MODE_PRIVATE);     	
		SharedPreferences.Editor edita=mis_datos.edit();	    	 

		edita.putString("usuario",this.usuario.getText().toString());	
		edita.putString("correo",this.correo.getText().toString());	
		// commit writes synchronously, so the values are stored before finish returns to the menu.
		edita.commit();	 

		Toast toast1 =
				Toast.makeText(this,
						"Datos de usuario guardados", Toast.LENGTH_SHORT);
		toast1.show();
		
		this.finish();
		
	}
}
