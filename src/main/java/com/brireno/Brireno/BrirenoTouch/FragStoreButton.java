/*
 * Offers two buttons that open ActivityDailySankalan with "KEY" set to "STOREVASULI" or "PROMAT",
 * the same extra FragSanklanButton uses for its own modes.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class FragStoreButton extends Fragment {

	Button btnProMat, btnStoreVas;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_store, container, false);

		btnProMat = (Button) v.findViewById(R.id.btnProMat);
		btnStoreVas = (Button) v.findViewById(R.id.btnStoreVas);

		// Nothing is fetched here; the word in the extra is the only data this screen passes on.
		btnStoreVas.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent iDaily = new Intent();
				
				iDaily.putExtra("KEY", "STOREVASULI");				
				iDaily.setClass(getActivity(), ActivityDailySankalan.class);
				startActivity(iDaily);

			}
		});

		btnProMat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent iDaily = new Intent();
				
				iDaily.putExtra("KEY", "PROMAT");				
				iDaily.setClass(getActivity(), ActivityDailySankalan.class);
				startActivity(iDaily);

			}
		});		

		return v;
	}

}
