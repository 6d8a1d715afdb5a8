/*
 * Holds one point's type number, address number, base class id and units; the constructor stores
 * all four, and each field can be changed afterward through its setter.
 */
package com.rennovio.jciN2Parser;

import com.rennovio.jciCoreParser.imports.DataTypeEnum;

public class N2Point {

	/** Point type number */
	int npt = 0;

	/** Point address number */
	int npa = 0;

	/**
	 * Like npt and npa, these fields have package access, so classes in this package can read or
	 * change them without the accessors.
	 */
	int baseClassId = 0;
	DataTypeEnum units;

	public int getBaseClassId() {
		return baseClassId;
	}

	public void setBaseClassId(int baseClassId) {
		this.baseClassId = baseClassId;
	}

	public int getNpa() {
		return npa;
	}

	public void setNpa(int npa) {
		this.npa = npa;
	}

	public int getNpt() {
		return npt;
	}

	public void setNpt(int npt) {
		this.npt = npt;
	}

	public void setUnits (DataTypeEnum units) {
		this.units = units;
	}

	public N2Point(int npt,
			               int npa,
			               int baseClassId,
			               DataTypeEnum units) {
		super();
		setNpt(npt);
		setNpa(npa);
		setBaseClassId(baseClassId);
		this.units = units;
		}

	public DataTypeEnum getUnits () {
		return units;
	}

}
