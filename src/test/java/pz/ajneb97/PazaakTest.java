/*
 * JUnit tests that drive the plugin as players would, feeding text lines such as "Alice invite
 * Bob", "Bob click 18" or "wait 30" to a fresh stub server started in a temporary folder before
 * each test. Checks read one player's newest chat message, the balances in the shared economy and
 * the screen each player has open. Config edits change the copied config.yml and take effect only
 * after a reload line.
 */
package pz.ajneb97;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class PazaakTest {

	@TempDir
	Path carpeta;
	Bukkit servidor;
	Economy economia;
	Player alice, bob;

	@BeforeEach
	void iniciar() throws Exception {
		servidor = Bukkit.iniciar(carpeta.toFile());
		economia = servidor.load(Economy.class);
		alice = servidor.jugador("Alice");
		bob = servidor.jugador("Bob");
		// Only Alice passes permission checks; every player starts with 100.
		alice.op = true;
	}

	void lineas(String... lineas) throws Exception {
		for(String linea : lineas) {
			servidor.linea(linea);
		}
	}

	void espera(Player jugador, String texto, String... lineas) throws Exception {
		lineas(lineas);
		// Only the newest message is checked, after all given lines have run.
		assertTrue(jugador.mensajes.get(jugador.mensajes.size()-1).contains(texto));
	}

	void config(String antes, String despues) throws Exception {
		Path archivo = carpeta.resolve("config.yml");
		Files.writeString(archivo, Files.readString(archivo).replace(antes, despues));
	}

	@Test
	void recargarAyudaYMundos() throws Exception {
		config("Unknown", "Huh");
		espera(bob, "No permission", "Bob reload");
		espera(bob, "Huh", "Alice reload", "Bob dance");
		espera(alice, "PAZAAK", "Alice");
		espera(alice, "PAZAAK", "Alice dance", "Alice help");
		espera(bob, "No permission", "Bob help");
		espera(bob, "No permission", "Bob dance", "Bob");
		// All stub players stand in a world named world, so listing it makes Bob's help answer
		// Disabled after the reload.
		config("[]", "[world]");
		espera(bob, "Disabled", "console reload", "Bob help");
	}

	@Test
	void invitar() throws Exception {
		espera(alice, "Use /pazaak", "Alice invite");
		espera(alice, "Zed is offline", "Alice invite Zed");
		espera(alice, "yourself", "Alice invite alice");
		// Eleven blocks away, one beyond the radius of 10; with radius -1 the same distance is
		// accepted.
		bob.x = 11;
		espera(alice, "Too far", "Alice invite Bob");
		config("radius: 10", "radius: -1");
		espera(bob, "Alice invites you", "console reload", "Alice invite Bob");
		espera(alice, "Already invited", "Alice invite Bob");
		config("LEVELUP", "NOPE");
		espera(bob, "sound ENTITY_PLAYER_NOPE", "console reload", "Bob invite Alice");
	}

	@Test
	void apostar() throws Exception {
		espera(alice, "at least 1", "Alice invite Bob 0.5");
		espera(alice, "Not enough", "Alice invite Bob 101");
		espera(alice, "at least 1", "Alice invite Bob x");
		// With getPlugin("Vault") giving null, a bet is refused with a Vault message.
		servidor.vault = null;
		espera(alice, "Vault", "Alice invite Bob 5");
		servidor.vault = economia;
		espera(bob, "bet 100.0", "Alice invite Bob 100");
		// Alice now has 99, below the bet of 100, so accepting fails, Bob keeps 100 and gets no
		// screen.
		economia.withdrawPlayer(alice, 1);
		espera(alice, "Not enough", "Bob accept");
		assertEquals(100, economia.getBalance(bob));
		assertNull(bob.abierto);
	}

	@Test
	void invitacionExpira() throws Exception {
		espera(alice, "You invited", "Alice invite Bob", "wait 29");
		espera(alice, "expired", "wait 1");
		espera(bob, "expired");
		espera(bob, "No invitation", "Bob accept");
		// An accepted invitation does not expire: 30 seconds later Alice's newest message is still
		// the invite notice.
		espera(alice, "You invited", "Alice invite Bob", "Bob accept", "wait 30");
	}

	@Test
	void partidaConApuesta() throws Exception {
		// Bob holds invitations from Carl and then Alice; accepting takes the newest, so Alice and
		// Bob play and Carl is turned away.
		espera(servidor.jugador("Carl"), "is playing", "Carl invite Bob", "Alice invite Bob 10", "Bob accept", "Carl invite Bob");
		espera(bob, "is playing", "Bob accept");
		Object pantalla = alice.abierto;
		// The click leaves Alice's screen object unchanged, so it was ignored: Bob moves first.
		lineas("Alice click 25");
		assertSame(pantalla, alice.abierto);
		// A second hand card in the same turn is refused: slot 18 is used and the table's third
		// slot, 11, stays empty.
		lineas("Bob click 18", "Bob click 19");
		assertNull(bob.abierto.items()[18]);
		assertNull(bob.abierto.items()[11]);
		// Ends turns until the match closes both screens; the title names whose turn it is and
		// slots 9-17 hold that player's table, emeralds counting plus and redstone minus.
		for(int i = 0; i < 999 && alice.abierto != null; i++) {
			Player enTurno = alice.abierto.titulo().contains("Alice") ? alice : bob;
			int total = 0;
			for(int slot = 9; slot < 18; slot++) {
				var carta = enTurno.abierto.items()[slot];
				total += carta == null ? 0 : carta.getType() == Material.EMERALD ? carta.getAmount() : -carta.getAmount();
			}
			servidor.linea(enTurno.getName() + " click 25");
			if(total > 20) {
				espera(bob, (enTurno == alice ? "Bob" : "Alice") + " wins");
			}
		}
		Player ganador = economia.getBalance(alice) > 100 ? alice : bob;
		// Partida pays 20, so 110 for the winner with 200 still in total means each side put in
		// 10.
		assertEquals(110, economia.getBalance(ganador));
		assertEquals(200, economia.getBalance(alice) + economia.getBalance(bob));
		espera(bob, ganador.getName() + " wins the match");
		// The finished game was removed, so the same two can start another.
		lineas("Bob invite Alice", "Alice accept");
		assertNotNull(bob.abierto);
	}
}
