/*
 * Plain value holder for a team's name and group plus optional table statistics, all kept as
 * strings.
 */
package com.renrora.cricpredictions;

public class Team { 
	String name,group,MP,W,L,GF,GA,Pts, D;
	public Team(String name, String group) {
		this.name = name;
		this.group = group;
	}
	
	/**
	 * Parameters arrive with D between W and L; the statistics stay null when the two-argument
	 * constructor is used.
	 */
	public Team(String name, String MP,String W,String D,String L, String GF,
			String GA, String Pts,String group) {
		this.name = name;
		this.MP = MP;
		this.W = W;
		this.L = L;
		this.GF = GF;
		this.GA = GA;
		this.Pts = Pts;
		this.D = D;
		this.group = group;
	}

	public String getName() {
		return name;
	}

	public String getGroup() {
		return group;
	}
	
	public String getMP() {
		return MP;
	}
	public String getD() {
		return D;
	}

	public String getW() {
		return W;
	}

	public String getL() {
		return L;
	}

	public String getGF() {
		return GF;
	}

	public String getGA() {
		return GA;
	}

	public String getPts() {
		return Pts;
	}
	
	
	
}
