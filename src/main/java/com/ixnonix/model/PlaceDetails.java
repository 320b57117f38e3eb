/*
 * Maps a place-details JSON response onto a status and one Place, whose text toString reuses when
 * present.
 */
package com.ixnonix.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class PlaceDetails implements Serializable {

  @Key
  public String status;
  
  @Key
  public Place result;

  @Override
  public String toString() {
	  if(result!=null){
      return result.toString();
	  }
    return super.toString();
  }
}
