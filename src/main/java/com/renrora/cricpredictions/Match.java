/*
 * Holds one fixture as plain strings: ScheduleActivity parses the fields from its schedule text
 * and reads them back through the package-private getters. Fields are set only in the
 * constructors, so an instance does not change after it is built.
 */
package com.renrora.cricpredictions;

public class Match {
	private String matchNo;
	private String group;
	private String teamA;
	private String teamB;
	private String dateOfMatch;
	private String round;
	private String venue;
	private String winner;

	/**
	 * The parameter order differs from the field order: the date comes second and the venue comes
	 * before group and round.
	 */
	public Match(String matchNo, String dateOfMatch, String teamA,
			String teamB, String venue, String group,String round, String winner) {
		super();
		this.matchNo = matchNo;
		this.group = group;
		this.teamA = teamA;
		this.teamB = teamB;
		this.dateOfMatch = dateOfMatch;
		this.round = round;
		this.venue = venue;
		this.winner=winner;
	}
	
	/**
	 * Leaves group null. ScheduleActivity builds its matches only through this constructor, so
	 * getGroup returns null for them and the round text is kept instead.
	 */
	public Match(String matchNo, String dateOfMatch, String teamA,
			String teamB, String venue, String round,String winner) {
		super();
		this.matchNo = matchNo;
		this.teamA = teamA;
		this.teamB = teamB;
		this.dateOfMatch = dateOfMatch;
		this.round = round;
		this.venue = venue;
		this.winner=winner;
	}

	String getMatchNo() {
		return matchNo;
	}

	String getGroup() {
		return group;
	}

	String getTeamA() {
		return teamA;
	}

	String getVenue() {
		return venue;
	}

	String getTeamB() {
		return teamB;
	}

	String getDateOfMatch() {
		return dateOfMatch;
	}

	String getRound() {
		return round;
	}
	
	String getWinner() {
		return winner;
	}

}
