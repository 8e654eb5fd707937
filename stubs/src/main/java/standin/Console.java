package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;

/**
 * The stand-in server's console (not a Minecraft server): loads the jars in <folder>/plugins and
 * reads console lines from standard input until "stop" or the end of input.
 */
public final class Console {
    private Console() {}

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args.length > 0 ? args[0] : "."));
        server.loadPlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                run(server, line);
            } catch (Exception e) {
                // A line short of words, such as "join" alone, fails at w[1] and prints missing
                // arguments instead of ending the loop.
                server.print("error: " + (e instanceof IndexOutOfBoundsException ? "missing arguments" : e.getMessage()));
            }
        }
        server.stop();
    }

    /** Runs one console line; trailing spaces are kept for "complete". */
    public static void run(Server server, String line) {
        line = line.stripLeading();
        if (line.isBlank()) return;
        String[] w = line.trim().split("\\s+");
        if (line.startsWith("/")) {
            server.dispatch(server.console, line.substring(1));
            return;
        }
        switch (w[0]) {
            case "join" -> server.join(w[1], w.length > 2 && w[2].equals("op"));
            case "tick" -> server.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "complete" -> {
                String command = line.substring(line.indexOf('/') + 1);
                server.print("completions: " + String.join(" ", server.complete(player(server, w[1]), command)));
            }
            case "select" -> {
                Player player = player(server, w[1]);
                int[] c = new int[6];
                // The six numbers after the name are the two corners, x y z each, in either order,
                // since CuboidRegion takes the smaller and larger of each axis itself.
                for (int i = 0; i < 6; i++) c[i] = Integer.parseInt(w[i + 2]);
                WorldEdit.getInstance().getSessionManager().get(BukkitAdapter.adapt(player)).setSelection(
                        BukkitAdapter.adapt(player.getWorld()),
                        new CuboidRegion(BlockVector3.at(c[0], c[1], c[2]), BlockVector3.at(c[3], c[4], c[5])));
            }
            case "move" -> {
                Player player = player(server, w[1]);
                Location to = new Location(player.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
                        Double.parseDouble(w[4]));
                to.setYaw(w.length > 5 ? Float.parseFloat(w[5]) : player.getLocation().getYaw());
                server.move(player, to);
            }
            default -> {
                if (w.length < 2 || !w[1].startsWith("/")) throw new IllegalArgumentException("unknown line: " + line);
                server.dispatch(player(server, w[0]), line.substring(line.indexOf('/') + 1));
            }
        }
    }

    private static Player player(Server server, String name) {
        Player player = server.getPlayer(name);
        if (player == null) throw new IllegalArgumentException("no player named " + name);
        return player;
    }
}
