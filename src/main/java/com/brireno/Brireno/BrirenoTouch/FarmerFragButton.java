/*
 * Builds the home menu from farmer_frag_button and wires each of its buttons. The account button
 * starts ActivityDailySankalan with KEY set to FARMERMENU, five data buttons start
 * ActivityContainer each with its own FRAGMENT word, and search and info swap a new fragment into
 * fragment_container. openContainer holds the shared intent logic, so only the word differs per
 * button, and showInPlace needs the host activity to have a fragment_container view.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Home menu. Select account opens FarmerMenu, the data buttons open ActivityContainer with their
 * FRAGMENT word, and farmer search and farmer info replace this menu in fragment_container.
 */
public class FarmerFragButton extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.farmer_frag_button, container, false);

		v.findViewById(R.id.btnSelectAcc).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// ActivityDailySankalan chooses its screen from this KEY extra; AccountTest opens
				// it with the same FARMERMENU value to list the accounts.
				intent.putExtra("KEY", "FARMERMENU");
				intent.setClass(getActivity(), ActivityDailySankalan.class);
				startActivity(intent);
			}
		});

		openContainer(v, R.id.btnSankalan, "SANKALAN");
		openContainer(v, R.id.btnBill, "BILL");
		openContainer(v, R.id.btnFeed, "FEED");
		openContainer(v, R.id.btnStore, "STORE");
		openContainer(v, R.id.btnKhateUtara, "KHATEUTARA");

		v.findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInPlace(new SearchInfo());
			}
		});
		v.findViewById(R.id.btnInfo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInPlace(new FarmerInfo());
			}
		});

		return v;
	}

	/**
	 * fragment is final so the listener can capture it, and each call binds its own word, e.g.
	 * btnBill sends FRAGMENT=BILL.
	 */
	private void openContainer(View v, int button, final String fragment) {
		v.findViewById(button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("FRAGMENT", fragment);
				intent.setClass(getActivity(), ActivityContainer.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Each click builds a new fragment instance and replaces whatever fragment_container holds at
	 * that moment.
	 */
	private void showInPlace(Fragment fragment) {
		getFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, fragment)
				.commit();
	}
}
