// Stand-in for Minecraft's client main (host program): starts the singleplayer game with the mod found on the
// class path and reads console lines as the player's commands, or runs a data run with --data <folder>.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Main {
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("").toAbsolutePath();
        Path data = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Path.of(args[i + 1]).toAbsolutePath();
                case "--data" -> data = Path.of(args[i + 1]).toAbsolutePath();
                // Unknown options throw here, while the game's own launcher lets unrecognised
                // options through.
                default -> throw new IllegalArgumentException("Unknown option " + args[i] + " (use --gameDir <dir>, --data <folder>)");
            }
        }
        if (data != null) {
            GameSession.runData(gameDir, data, System.out);
            return;
        }
        GameSession game = GameSession.start(gameDir, System.out);
        System.out.println("[console] type a command (with or without /), `stop` or end of input to quit");
        // Console lines arrive on their own thread; the game ticks 20 times a second and runs them between ticks.
        BlockingQueue<Optional<String>> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(Optional.of(line));
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add(Optional.empty());
        }, "Console");
        reader.setDaemon(true);
        reader.start();
        while (true) {
            Optional<String> line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) {
                game.tick(1);
                continue;
            }
            String command = line.map(String::trim).orElse("stop");
            if (command.isEmpty()) continue;
            if (command.equals("stop") || command.equals("/stop")) break;
            System.out.println("> " + command);
            for (String feedback : game.runCommand(command)) System.out.println("  " + feedback);
        }
        game.stop();
        System.out.println("[console] stopped");
    }
}
