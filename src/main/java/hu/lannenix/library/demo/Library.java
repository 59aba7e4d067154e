package hu.lannenix.library.demo;

import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

/**
 * Every menu step calls chooseOption again rather than looping, so the call depth grows with each
 * choice until option 5 ends the chain.
 */
public class Library {
	private static Scanner input;
	private static String name;
	private static int optionNumber = 0;
	private static String options;
	public static Set<Book> chainOfBooks;
	/**
	 * Set by takeAwayBook and read only when at least one book matched; otherwise it may still
	 * hold a previous call's value.
	 */
	private static boolean existing;

	/*
	 * In this main method I can initiate a very simple dialog with customer.
	 * The dialog will be continued by the chooseOption() method.
	 */
	public static void main(String[] args) {
		
		openLibrary();
		
		System.out.println("Üdvözöllek a Lapozó könyvtárban! Mi a kedves neved?");
		
		// This one Scanner is shared by every method that reads input, so it must exist before
		// chooseOption runs.
		input = new Scanner(System.in);
		name = input.nextLine();
		
		System.out.println("Szia " + name + "! Kérlek válassz az alábbi szolgáltatásaink közül:");
		
		chooseOption();
	}
	
	
	
	/*
	 * Here is the core of our library!
	 * 
	 */
	public static void chooseOption() {
		//Now the customer can choose between different options.
		
		/*
		 * Caution! This must be kept updated if new functionalities added!
		 */
		options  = "Könyvek lekérdezése 1-es gomb \n"
				+ "Egy konkrét író könyveinek lekérdezése 2-es gomb \n"
				+ "Könyv kikölcsönzése 3-as gomb \n"
				+ "Könyv visszahozása 4-es gomb \n"
				+ "Köszönöm, csak ennyit szerettem volna! 5-ös gomb";
		
		System.out.println(options);
		
		try {
			optionNumber = Integer.parseInt(input.nextLine());
		} catch (NumberFormatException e) {
			//Non-numeric input falls through to the "none of the options" branch.
			optionNumber = 0;
		}
		
		//First option.
		if (optionNumber == 1) {
			System.out.println("Az alábbi könyvek érhetőek el könyvtárunkban:");
			
			//Display the available books in the library.
			listAvailableBooks();
			
			System.out.println("Tehetek még érted valamit?");
			chooseOption();
		}
		
		//Second option.
		else if (optionNumber == 2) {
			System.out.println("Kérlek add meg az általad keresett író pontos nevét!");
			
			//Display of the existing books of a specified author.
			listBooksOfAnAuthor();
		}
		
		//Third option.
		else if (optionNumber == 3) {
			
			//Take away selected book if existing and available in stock.
			takeAwayBook();
		}
		
		//Fourth option.
		else if (optionNumber == 4) {
			
			//Bring back selected book, add it to chain of books if it wasn't among.
			bringBackBook();
		}
		//Fifth option.
		else if (optionNumber == 5) {
			System.out.println("Viszontlátásra!");
			// Closing the Scanner also closes System.in, so no later read from the console works.
			input.close();
		}
		
		//None of the given options.
		else {
			System.out.println("Valami nem stimmel... Válassz újra!");
			chooseOption();
		}
		
		
	}


	
	
	/*
	 * This function only creates some books in a chain.
	 * Later on this chain (Set set) can be extended or some books can be taken out of it.
	 */
	public static void openLibrary() {
		// A stock of 0 means this book is listed but cannot be taken until someone brings a copy
		// back.
		Book unpublishedBook = new Book("A Dream of Spring", "George R. R. Martin", 600, 2042, 0);
		Book firstBook = new Book();
		Book secondBook = new Book("A Song of Ice and Fire", "George R. R. Martin");
		Book thirdBook = new Book("Java for Dummies", "Barry A. Burd", 414, 1996, 3);
		
		// Raises this book's stock from 1 to 2.
		secondBook.bring();
		
		chainOfBooks = new HashSet<Book>();
		
		chainOfBooks.add(unpublishedBook);
		chainOfBooks.add(firstBook);
		chainOfBooks.add(secondBook);
		chainOfBooks.add(thirdBook);
	}
	
	
	
	/*
	 * Display all the books in the chain with its parameters.
	 */
	public static void listAvailableBooks() {
		// HashSet keeps no fixed order, so the listing order can differ between runs.
		for (Book b : chainOfBooks) {
			System.out.println(b.toString());
		}
	}
	
	
	
	/*
	 * If there are some books of a given author, display them except 
	 * if user types the command 'BACK' which takes back again 
	 * to the first list of options. If there are no books
	 * here are a message. Furthermore, if the dummy enters
	 * an unknown name, he or she must correct his or her typo. 
	 */
	public static void listBooksOfAnAuthor() {
		String anAuthor = input.nextLine();
		// Matching is exact and case-sensitive; BACK returns to the menu, and any other unmatched
		// name prompts again.
		if (!anAuthor.equals("BACK")) {
			int cnt = 0;
			for (Book b : chainOfBooks) {
				if (anAuthor.equals(b.getAuthor())) {
					System.out.println(b.toString());
					cnt++;
				}
			}
			if (cnt>0) {
				System.out.println("Tehetek még érted valamit?");
				chooseOption();
			} else {
				System.out.println("Ilyen szerzőtől nincsen könyvünk. Kérlek adj meg egy másikat vagy válassz másik szolgáltatást a BACK paranccsal!");
				listBooksOfAnAuthor();
			}
		} else {
			System.out.println("Tehetek még érted valamit?");
			chooseOption();
		}
	}
	
	
	
	/*
	 * User can bring back the specified book.
	 * If this book is not yet included in the chain of books, this will be done.
	 */
	public static void bringBackBook() {
		System.out.println("Mi a címe?");
		String anTitle = input.nextLine();
		System.out.println("Ki az írója?");
		String anAuthor = input.nextLine();
		
		int cnt=0;
		for (Book b : chainOfBooks) {
			if (anTitle.equals(b.getTitle()) && anAuthor.equals(b.getAuthor())) {
				// Every matching book gets a copy back, not just the first.
				b.bring();
				cnt++;
			}
		}
		
		if (cnt > 0) {
			System.out.println("Tehetek még érted valamit?");
			chooseOption();
		} else {
			// An unknown title and author add a new entry with one copy and random pages and year.
			Book newBook = new Book(anTitle, anAuthor);
			chainOfBooks.add(newBook);
			System.out.println("Tehetek még érted valamit?");
			chooseOption();
		}
	}
	
	
	
	/*
	 * First the book that user wants to take out of library must be specified.
	 * If the book doesn't exist in this chain of books, he or she must enter a new one.
	 * If the entered book is not in stock, he or she must specify another one.
	 */
	public static void takeAwayBook() {
		System.out.println("Mi a címe?");
		String anTitle = input.nextLine();
		System.out.println("Ki az írója?");
		String anAuthor = input.nextLine();

		int cnt=0;
		for (Book b : chainOfBooks) {
			if (anTitle.equals(b.getTitle()) && anAuthor.equals(b.getAuthor())) {
				// With several matching books, each one is taken from, and the shared flag keeps
				// only the last match's result.
				existing = b.take();
				cnt++;
			}
		}
		if (cnt > 0) {
			if (existing) {
				System.out.println("Tehetek még érted valamit?");
				chooseOption();
			} else {
				System.out.println("Ez a könyv jelenleg nincs raktáron. Kérlek adj meg egy meglévő könyvet!");
				takeAwayBook();
			}
			
		} else {
			System.out.println("Ez a könyv nincs meg nálunk. Kérlek adj meg egy meglévő könyvet!");
			takeAwayBook();
		}
	}
}
