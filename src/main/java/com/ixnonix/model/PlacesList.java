/*
 * Maps a places search JSON response onto its status string and a list of Place results.
 */
package com.ixnonix.model;

import com.google.api.client.util.Key;

import java.io.Serializable;
import java.util.List;

public class PlacesList implements Serializable {

  @Key
  public String status;

  @Key
  public List<Place> results;


}
