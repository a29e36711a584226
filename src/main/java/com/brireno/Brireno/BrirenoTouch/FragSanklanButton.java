/*
 * Offers four buttons that each start another activity with fixed extras. The two collection
 * buttons open ActivityDailySankalan with "KEY" set to "DAILY" or "DATE". The two rate-chart
 * buttons open ActivityInvoicePDF with "INVNO" and "INVDAT" both set to "BUFF" or "COW", the
 * extras FragProcureMaterial fills with a real invoice number and date.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class FragSanklanButton extends Fragment {

	Button btnDailySkln, btnSankln,btnBufrateChart,btnCowrateChart;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_sanklan_button, container, false);

		btnDailySkln = (Button) v.findViewById(R.id.btnDailySkln);
		btnSankln = (Button) v.findViewById(R.id.btnSankln);
		btnBufrateChart=(Button)v.findViewById(R.id.btnBufrateChart);
		btnCowrateChart=(Button)v.findViewById(R.id.btnCowrateChart);
		
		btnDailySkln.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent iDaily = new Intent();
				
				// The same "KEY" extra carries an account number when FragKhateUtara opens this
				// activity.
				iDaily.putExtra("KEY", "DAILY");				
				iDaily.setClass(getActivity(), ActivityDailySankalan.class);
				startActivity(iDaily);

			}
		});

		btnSankln.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent iDaily = new Intent();
				
				iDaily.putExtra("KEY", "DATE");				
				iDaily.setClass(getActivity(), ActivityDailySankalan.class);
				startActivity(iDaily);

			}
		});	
		
		btnBufrateChart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent iInvoice = new Intent();
				
				// Both extras carry the same word, so ActivityInvoicePDF receives no invoice
				// number or date from this button.
				iInvoice.putExtra("INVNO", "BUFF"); // KEY FOR INVOICE
				iInvoice.putExtra("INVDAT", "BUFF"); // KEY FOR DATE
				
				iInvoice.setClass(getActivity(), ActivityInvoicePDF.class);
				startActivity(iInvoice);

			}
		});
		
		btnCowrateChart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent iInvoice = new Intent();
				
				iInvoice.putExtra("INVNO", "COW"); // KEY FOR INVOICE
				iInvoice.putExtra("INVDAT", "COW"); // KEY FOR DATE
				
				iInvoice.setClass(getActivity(), ActivityInvoicePDF.class);
				startActivity(iInvoice);

			}
		});
		
		return v;
	}

}
