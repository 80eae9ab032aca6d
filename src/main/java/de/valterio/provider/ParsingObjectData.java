package de.valterio.provider;

import de.valterio.adapter.TeamAdapter;
import de.valterio.model.live.LiveItem;
import de.valterio.model.live.LiveMatch;
import de.valterio.model.live.LiveScheduleMatch;
import de.valterio.model.live.LiveStats;
import de.valterio.model.live.LiveText;
import de.valterio.model.magazine.MagazineBundle;
import de.valterio.model.media.GalleryItem;
import de.valterio.model.media.GalleryPicture;
import de.valterio.model.media.MediaFilter;
import de.valterio.model.media.MediaItem;
import de.valterio.model.media.NewsItem;
import de.valterio.model.media.VideoFilter;
import de.valterio.model.media.VideoItem;
import de.valterio.model.social.SocialAccounts;
import de.valterio.model.social.SocialPost;
import de.valterio.model.statistic.Match;
import de.valterio.model.statistic.Schedule;
import de.valterio.model.statistic.StatisticItem;
import de.valterio.model.team.PlayerProfile;
import de.valterio.model.team.TeamItem;
import de.valterio.model.tippspiel.TippspielConfig;
import de.valterio.model.tippspiel.TippspielItem;
import de.valterio.model.tippspiel.TippspielMenuItem;
import de.valterio.model.tippspiel.TippspielTipItem;
import de.valterio.model.tippspielweb.TippspielWebItem;
import de.valterio.model.training.Training;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * This class is used as object storage for parsed data.
 */
public class ParsingObjectData {


    /**
     * Fields not created in the constructor (magazines, videoFilterData, playerProfilePictures,
     * socialAccounts, playerProfile, liveSchedule, tippspielWebItems) stay null until their setter
     * runs, so their getters can return null.
     */
    private HashMap<String, List<NewsItem>> newsItems = null;
    private HashMap<String, List<VideoItem>> videoItems = null;
    private ArrayList<MediaFilter> newsFilters = null;
    MagazineBundle magazines = null;
    private ArrayList<LiveItem> liveCompetitions = null;
    private ArrayList<GalleryPicture> playerProfilePictures = null;
    private ArrayList<MediaFilter> galleriesFilters = null;
    private VideoFilter videoFilterData = null;
    private ArrayList<Training> trainingUrls = null;
    private HashMap<String, ArrayList<GalleryItem>> galleryItems = null;
    private SocialAccounts socialAccounts = null;
    private ArrayList<SocialPost> socialPosts = null;
    private ArrayList<TippspielTipItem> tippspielTipItems = null;
    private ArrayList<TippspielMenuItem> tippspielMenuItems = null;
    /**
     * Linked map so the leagues come back in the order they were put.
     */
    private LinkedHashMap<String, ArrayList<TippspielItem>> tippspielLeagues = null;
    private ArrayList<TippspielWebItem> tippspielWebItems;
    private TippspielConfig tippspielConfig = null;
    private ArrayList<StatisticItem> statistics = null;
    private HashMap<String, Schedule> schedule = null;
    private HashMap<String, Match> matchStats = null;
    private ArrayList<TeamAdapter> teamAdapter = null;
    private HashMap<String, ArrayList<TeamItem>> teamItems = null;
    private PlayerProfile playerProfile = null;
    private List<LiveScheduleMatch> liveSchedule;
    /**
     * The live maps start empty here rather than in the constructor; either way every new instance
     * gets fresh ones.
     */
    private HashMap<String, LiveMatch> liveMatches = new HashMap<>();
    private HashMap<String, ArrayList<LiveText>> liveTexts = new HashMap<>();
    private HashMap<String, LiveStats> liveStats = new HashMap<>();

    // Cache for latest media items on the overview page
    private final ArrayList<MediaItem> latestMediaItems = new ArrayList<>();

    //Cache for latest media items filter on the overview page
    private ArrayList<String> latestMediaItemsFilter = new ArrayList<>();


    /**
     * Shared instance handed out by getInstance and replaced by clearData.
     */
    private static ParsingObjectData parsingObjectData;

    /**
     * constructor
     */
    public ParsingObjectData() {
        // Every url-keyed map starts empty, so a lookup for an unknown url returns null instead of
        // failing on a null map.
        newsItems = new HashMap<>();
        videoItems = new HashMap<>();
        newsFilters = new ArrayList<>();
        galleryItems = new HashMap<>();
        galleriesFilters = new ArrayList<>();
        liveCompetitions = new ArrayList<>();
        trainingUrls = new ArrayList<>();
        socialPosts = new ArrayList<>();
        schedule = new HashMap<>();
        teamAdapter = new ArrayList<>();
        teamItems = new HashMap<>();
        matchStats = new HashMap<>();
        tippspielTipItems = new ArrayList<>();
        tippspielLeagues = new LinkedHashMap<>();
        tippspielMenuItems = new ArrayList<>();
        tippspielConfig = new TippspielConfig();
        statistics = new ArrayList<>();
    }

    /**
     * Returns singleton of this class.
     *
     * @return singleton instance
     */
    public static ParsingObjectData getInstance() {
        // Created on the first call; later calls return the same object until clearData swaps in a
        // new one.
        if (parsingObjectData == null) {
            parsingObjectData = new ParsingObjectData();
        }
        return parsingObjectData;
    }


    /**
     * Returns the stored team list for its url.
     *
     * @return team list by url
     */
    public ArrayList<TeamItem> getTeamItems(String url) {
        // Null when nothing was stored for this url.
        return teamItems.get(url);
    }

    /***
     * stores a teamlist for its url
     * @param url associated url of the team list
     * @param items team list
     */
    public void setTeamItems(String url, ArrayList<TeamItem> items) {
        // Replaces any list stored under the same url.
        this.teamItems.put(url, items);
    }


    /**
     * Returns the cache list itself, not a copy, so changes made by the caller change the cache.
     */
    public ArrayList<MediaItem> getLatestMediaItems() {
        return latestMediaItems;
    }

    /**
     * Items and types go into separate lists with no pairing between them.
     */
    public void setLatestMediaItems(ArrayList<MediaItem> items, ArrayList<String> types) {
        this.latestMediaItems.clear();
        this.latestMediaItemsFilter.clear();
        this.latestMediaItems.addAll(items);
        this.latestMediaItemsFilter.addAll(types);
    }

    /**
     * Clears all stored data.
     */
    public void clearData() {
        // Only later getInstance calls see the new empty instance; this object, and any reference
        // a caller kept, still holds the old data.
        parsingObjectData = new ParsingObjectData();
    }


    /**
     * Returns the stored list of news items for its url.
     *
     * @return list of news items reference by url
     */
    public List<NewsItem> getNewsItemsForUrl(String url) {
        // Null when nothing was stored for this url.
        return newsItems.get(url);
    }

    /**
     * Stores a list of news items for its url
     *
     * @param url    associated url of the news item list
     * @param values news item list
     */
    public void setNewsItemsForUrl(String url, List<NewsItem> values) {
        newsItems.put(url, values);
    }


    /**
     * Returns the stored list of video items for its url.
     *
     * @return list of video items reference by url
     */
    public List<VideoItem> getVideoItemsForUrl(String url) {
        return videoItems.get(url);
    }

    public ArrayList<LiveItem> getLiveCompetitions() {
        return liveCompetitions;
    }

    public void setLiveCompetitions(ArrayList<LiveItem> liveCompetitions) {
        // Stores the given list itself, so later changes the caller makes to it show here.
        this.liveCompetitions = liveCompetitions;
    }

    /**
     * Stores a list of video items for its url
     *
     * @param url    associated url of the video item list
     * @param values video item list
     */
    public void setVideoItemsForUrl(String url, List<VideoItem> values) {
        videoItems.put(url, values);
    }


    /**
     * Returns the list of filter for news items.
     *
     * @return list of filter for news items
     */
    public ArrayList<MediaFilter> getNewsFilters() {
        return newsFilters;
    }


    /**
     * Sets the list of filter for news items
     */
    public void setNewsFilters(ArrayList<MediaFilter> values) {
        // Replaces the list; passing null makes getNewsFilters return null.
        newsFilters = values;
    }

    /**
     * Returns the stored magazines.
     *
     * @return magazine bundle
     */
    public MagazineBundle getMagazines() {
        return magazines;
    }

    /**
     * Sets the magazines
     *
     * @param magazines magazine bundle
     */
    public void setMagazines(MagazineBundle magazines) {
        this.magazines = magazines;
    }

    /**
     * Returns the video filter object.
     *
     * @return filter object for video items
     */
    public VideoFilter getVideoFilterData() {
        return videoFilterData;
    }

    /**
     * Sets the video filter object
     *
     * @param videoFilterData filter object for video items
     */
    public void setVideoFilterData(VideoFilter videoFilterData) {
        this.videoFilterData = videoFilterData;
    }

    /**
     * Returns the gallery items.
     *
     * @param url the associated url for the gallery items
     * @return the gallery items according to the url
     */
    public ArrayList<GalleryItem> getGalleryOverviewItemsForUrl(String url) {
        return galleryItems.get(url);
    }

    /**
     * Sets the gallery items. The url is needed for the association
     *
     * @param url   the associated url for the gallery items
     * @param items the gallery items for the url
     */
    public void setGalleryOverviewItemsForUrl(String url, ArrayList<GalleryItem> items) {
        galleryItems.put(url, items);
    }


    /**
     * Returns the list of player profile pictures.
     *
     * @return the list
     */
    public ArrayList<GalleryPicture> getPlayerProfilePictures() {
        return playerProfilePictures;
    }

    /**
     * Sets the player profile pictures
     *
     * @param playerProfilePictures the list of pictures
     */
    public void setPlayerProfilePictures(ArrayList<GalleryPicture> playerProfilePictures) {
        this.playerProfilePictures = playerProfilePictures;
    }

    /**
     * Returns the list of filters for galleries.
     *
     * @return the list of filters
     */
    public ArrayList<MediaFilter> getGalleriesFilters() {
        return galleriesFilters;
    }

    /**
     * Sets the filter for galleries.
     *
     * @param galleriesFilters the list of filters
     */
    public void setGalleriesFilters(ArrayList<MediaFilter> galleriesFilters) {
        this.galleriesFilters = galleriesFilters;
    }

    /**
     * Returns the stored training urls.
     *
     * @return trainingUrls
     */
    public ArrayList<Training> getTrainingUrls() {
        return trainingUrls;
    }

    /**
     * Sets the stored training urls.
     *
     * @param trainingUrls the training urls
     */
    public void setTrainingUrls(ArrayList<Training> trainingUrls) {
        this.trainingUrls = trainingUrls;
    }

    public ArrayList<SocialPost> getSocialPosts() {
        return socialPosts;
    }

    public void setSocialPosts(ArrayList<SocialPost> socialPosts) {
        this.socialPosts = socialPosts;
    }

    public SocialAccounts getSocialAccounts() {
        return socialAccounts;
    }

    public void setSocialAccounts(SocialAccounts socialAccounts) {
        this.socialAccounts = socialAccounts;
    }

    public LinkedHashMap<String, ArrayList<TippspielItem>> getTippspielLeagues() {
        return tippspielLeagues;
    }

    public void setTippspielLeagues(LinkedHashMap<String, ArrayList<TippspielItem>> tippspielLeagues) {
        this.tippspielLeagues = tippspielLeagues;
    }

    public ArrayList<TeamAdapter> getTeamAdapter() {
        return teamAdapter;
    }

    public void setTeamAdapter(ArrayList<TeamAdapter> teamAdapter) {
        this.teamAdapter = teamAdapter;
    }

    public PlayerProfile getPlayerProfile() {
        return playerProfile;
    }

    public void setPlayerProfile(PlayerProfile playerProfile) {
        this.playerProfile = playerProfile;
    }

    public ArrayList<StatisticItem> getStatistics() {
        return statistics;
    }

    public void setStatistics(ArrayList<StatisticItem> statistics) {
        this.statistics = statistics;
    }

    /**
     * Returns a competition for an id.
     *
     * @param id the competition id
     * @return competition
     */
    public StatisticItem getCompetitionById(int id) {
        // Linear scan that returns the first item whose id, taken as an int, equals the given id.
        // Returns null when none matches or the list is empty.
        for (StatisticItem item : getStatistics()) {
            if (item.getId().intValue() == id) {
                return item;
            }
        }
        return null;
    }

    public void setScheduleForUrl(String url, Schedule schedule) {
        // Replaces any schedule stored under the same url.
        this.schedule.put(url, schedule);
    }

    public Schedule getScheduleForUrl(String url) {
        return this.schedule.get(url);
    }

    public Match getMatchStatsForUrl(String url) {
        return this.matchStats.get(url);
    }

    public void setMatchStatsForUrl(String url, Match matchStat) {
        this.matchStats.put(url, matchStat);
    }

    public ArrayList<TippspielTipItem> getTippspielItems() {
        return tippspielTipItems;
    }

    public void setTippspielItems(ArrayList<TippspielTipItem> tippspielTipItems) {
        this.tippspielTipItems = tippspielTipItems;
    }

    public TippspielConfig getTippspielConfig() {
        // Starts as an empty TippspielConfig from the constructor, so this is not null unless null
        // was set.
        return tippspielConfig;
    }

    public void setTippspielConfig(TippspielConfig tippspielConfig) {
        this.tippspielConfig = tippspielConfig;
    }

    public ArrayList<TippspielMenuItem> getTippspielMenuItems() {
        return tippspielMenuItems;
    }

    public void setTippspielMenuItems(ArrayList<TippspielMenuItem> tippspielMenuItems) {
        this.tippspielMenuItems = tippspielMenuItems;
    }


    public List<LiveScheduleMatch> getLiveSchedule() {
        return liveSchedule;
    }

    public void setLiveSchedule(List<LiveScheduleMatch> liveSchedule) {
        this.liveSchedule = liveSchedule;
    }


    public void setLiveMatch(String matchId, LiveMatch match) {
        // Replaces any match stored under the same match id.
        liveMatches.put(matchId, match);
    }

    public LiveMatch getLiveMatch(String matchId) {
        return liveMatches.get(matchId);
    }


    public void addLiveTexts(String matchId, ArrayList<LiveText> texts) {
        // Replaces the texts stored for this match id rather than appending to them.
        liveTexts.put(matchId, texts);
    }


    public ArrayList<LiveText> getLiveTexts(String matchId) {
        return liveTexts.get(matchId);
    }


    public void addLiveStats(String matchId, LiveStats stats) {
        // Replaces any stats stored under the same match id.
        liveStats.put(matchId, stats);
    }

    public LiveStats getLiveStats(String matchId) {
        return liveStats.get(matchId);
    }


    public ArrayList<TippspielWebItem> getTippspielWebItems() {
        // Null until setTippspielWebItems runs, because the field has no initial value.
        return tippspielWebItems;
    }

    public void setTippspielWebItems(ArrayList<TippspielWebItem> tippspielWebItems) {
        this.tippspielWebItems = tippspielWebItems;
    }

    public ArrayList<String> getLatestMediaItemsFilter() {
        return latestMediaItemsFilter;
    }
}
