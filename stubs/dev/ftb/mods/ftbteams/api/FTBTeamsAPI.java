// Plain stand-in of FTB Teams' API, for trying this mod's team integration; not that mod's code.
package dev.ftb.mods.ftbteams.api;

public class FTBTeamsAPI {
    private static final API INSTANCE = new API();

    public static API api() {
        return INSTANCE;
    }

    public static class API {
        private final TeamManager manager = new TeamManager();

        public TeamManager getManager() {
            return manager;
        }
    }
}
