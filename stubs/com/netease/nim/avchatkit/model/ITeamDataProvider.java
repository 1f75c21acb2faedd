// Stand-in for com.netease.nim.avchatkit.model.ITeamDataProvider (NetEase AV chat kit): team member names for calls.
package com.netease.nim.avchatkit.model;

public interface ITeamDataProvider {

    String getDisplayNameWithoutMe(String teamId, String account);

    String getTeamMemberDisplayName(String teamId, String account);
}
