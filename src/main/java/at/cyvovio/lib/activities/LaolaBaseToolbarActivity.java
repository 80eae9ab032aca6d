/*
 * Base activity that inflates the subclass layout and, if that layout contains a view with id
 * toolbar, installs it as the support action bar with an elevation. Subclasses supply the layout
 * id and may override inflation or elevation.
 */
package at.cyvovio.lib.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import at.cyvovio.lib.R;

public abstract class LaolaBaseToolbarActivity extends LaolaBaseActivity {

	private Toolbar toolbar = null;

	protected abstract int getLayoutResource();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(createContentView());
		toolbar = findViewById(R.id.toolbar);
		if(toolbar != null)
		{
			setSupportActionBar(toolbar);
			getSupportActionBar().setElevation(getToolbarElevation());
		}
	}

	public Toolbar getToolbar()
	{
		return toolbar;
	}

	protected View createContentView()
	{
		// Inflated with a null parent, so layout params on the XML root are not applied.
		return LayoutInflater.from(this).inflate(getLayoutResource(), null);
	}

	protected float getToolbarElevation()
	{
		// ActionBar.setElevation takes raw pixels, so this is four pixels at any screen density.
		return 4.0f;
	}
}
