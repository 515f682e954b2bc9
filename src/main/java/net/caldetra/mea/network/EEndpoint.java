/*
 * Lists request kinds as bare enum constants with no fields or methods; the names loosely follow
 * the endpoint paths in RequestDefinitions, but the two sets do not match one for one.
 */
package net.caldetra.mea.network;

public enum EEndpoint {
	checkVersion,
	confInfo_index,
	confInfo_nextEvents,
	confInfo_currentEvents,
	speakers,
	speakersID,
	event,
	eventID,
	schedule,
	scheduleDayID,
	eventQuestionPost,
	eventRatingPost,
	eventVotingPost,
	news,
	newsID,
	maps,
	photos,
	nominees,
	exhibitors,
	sponsors, 
	voting, survey, cache, cacheData, data, surveys, quiz, eventVoting, eventVotingID, documents,
	twitter,
	participants,
	tags
}
