package com.ixnonix;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.ixnonix.model.ShoppingListVO;

import java.util.Iterator;
import java.util.List;

import unnamed.Logger;
import unnamed.Utility;

public class ShopFragment$MyLocationListener implements LocationListener {
	final ShopFragment shopFragment;
	
	public ShopFragment$MyLocationListener (ShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}
	
	@Override
	public void onLocationChanged(Location loc) {
		
		// Only lists whose proximity flag is exactly "Y" and whose latitude and longitude both
		// parse as doubles get a point location; the list name is used as the provider string of
		// that point. Lists with missing or malformed coordinates are skipped without any log.
		List<ShoppingListVO> shoppingLists = shopFragment.shoppingLists;
		for (Iterator iterator = shoppingLists.iterator(); iterator.hasNext();) {
			ShoppingListVO vo = (ShoppingListVO) iterator.next();
			if (vo.getProximityAlert() != null && vo.getProximityAlert().equals("Y")) { 
				String lat = vo.getLat();
				String lng = vo.getLng();
				if (lat != null && Utility.isDouble(lat) && lng != null && Utility.isDouble(lng)) {
					Location pointLocation = new Location(vo.getName());
					pointLocation.setLatitude(Double.parseDouble(lat));
					pointLocation.setLongitude(Double.parseDouble(lng));
					loc.distanceTo(pointLocation);						
				}
			}
		}

	}

	@Override
	public void onProviderDisabled(String provider) {
		Logger.logInfo("ShopFragment","onProviderDisabled : " + provider);
	}

	@Override
	public void onProviderEnabled(String provider) {
		Logger.logInfo("ShopFragment","onProviderEnabled : " + provider);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Logger.logInfo("ShopFragment", "onStatusChanged : " + provider);
	}
	
}
