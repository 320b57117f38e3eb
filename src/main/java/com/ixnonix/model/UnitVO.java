/*
 * Plain data holder for one measurement unit: a singular, plural and short name, plus a base-unit
 * name and a float multiplier for each of the USA and ROW variants. Nothing here links the fields
 * or converts values, so callers fill and read them through the paired getters and setters.
 */
package com.ixnonix.model;

public class UnitVO {

	private long unitId;
	private String unitName;
	private String unitNamePlural;
	private String unitNameShort;
	private String baseUnitUSA;
	private String baseUnitROW;
	/**
	 * Both multipliers are float, so they keep about seven significant digits and read as 0.0
	 * until set, and no setter checks the value.
	 */
	private float baseUnitMultiplierUSA;
	private float baseUnitMultiplierROW;
	
	
	public long getUnitId() {
		return unitId;
	}
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	
	
	
	public String getUnitNamePlural() {
		return unitNamePlural;
	}
	public void setUnitNamePlural(String unitNamePlural) {
		this.unitNamePlural = unitNamePlural;
	}
	public String getUnitNameShort() {
		return unitNameShort;
	}
	public void setUnitNameShort(String unitNameShort) {
		this.unitNameShort = unitNameShort;
	}
	public String getBaseUnitUSA() {
		return baseUnitUSA;
	}
	public void setBaseUnitUSA(String baseUnitUSA) {
		this.baseUnitUSA = baseUnitUSA;
	}
	public String getBaseUnitROW() {
		return baseUnitROW;
	}
	public void setBaseUnitROW(String baseUnitROW) {
		this.baseUnitROW = baseUnitROW;
	}
	public float getBaseUnitMultiplierUSA() {
		return baseUnitMultiplierUSA;
	}
	public void setBaseUnitMultiplierUSA(float baseUnitMultiplierUSA) {
		this.baseUnitMultiplierUSA = baseUnitMultiplierUSA;
	}
	public float getBaseUnitMultiplierROW() {
		return baseUnitMultiplierROW;
	}
	public void setBaseUnitMultiplierROW(float baseUnitMultiplierROW) {
		this.baseUnitMultiplierROW = baseUnitMultiplierROW;
	}
	
	
	

}
