package tr.edu.braravik.seagent.triplestoremanager;

import com.hp.hpl.jena.sdb.SDBException;
import com.hp.hpl.jena.sdb.SDBFactory;
import com.hp.hpl.jena.sdb.Store;
import com.hp.hpl.jena.sdb.StoreDesc;
import com.hp.hpl.jena.sdb.sql.JDBC;
import com.hp.hpl.jena.sdb.store.DatabaseType;
import com.hp.hpl.jena.sdb.store.LayoutType;
import com.jolbox.bonecp.BoneCPConfig;
import com.jolbox.bonecp.BoneCPDataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Vector;

import org.springframework.jdbc.datasource.DataSourceUtils;

import tr.edu.braravik.seagent.triplestoremanager.graph.CloseListener;
import tr.edu.braravik.seagent.triplestoremanager.logger.TripleStoreLogger;

public class SDBConnector 
{
	/**
	 * Store nesneleri olusturulurken kullanilan SDB Store Description nesnesidir.
	 * Ornegin hsqldb, oracle10g, vb.
	 */
	private StoreDesc storeDesc;
	
	/**
	 * Ayni anda connection poolda tutulacak minimum baglanti sayisini tutan degiskendir.
	 */
	private int minnConnSizeOfPool;
	
	/**
	 * Ayni anda connection poolda tutulacak maksimum baglanti sayisini tutan degiskendir.
	 */
	private int maxConnSizeOfPool;
	
	/**
	 * Bu connector tarafindan olusturulmus ve henuz kapatilmamis graph manager nesnelerinin listesidir.
	 */
	private List<SDBGraphManager> openGraphManagerList;
	
	/**
	 * Datasource baglanti havuzunun tutuldugu degiskendir.
	 */
	private BoneCPDataSource dataSource;
	
	/**
	 * SDBGraphManager nesnelerini olusturmak igin JDBC baglantilarini yoneten SDB sinifidir.
	 * mySQL, Hsqldb, vb. ogelere baglanti yapilmaktadir.
	 * @param jdbcURL JDBC baglanti adresi.
	 * @param userName Baglantinin yapildigi kullanici adi.
	 * @param password Baglantinin yapildigi kullanicinin sifresi.
	 * @param databaseType HSQLDB, orcale, mysql vb. secilecek veritabani turu.
	 * @param minnConnSizeOfPool Havuzdaki minimum baglanti sayisi.
	 * @param maxConnSizeOfPool Havuzdaki maksimum baglanti sayisi.
	 */
	public SDBConnector(String jdbcURL,String userName,String password, DatabaseType databaseType, int minnConnSizeOfPool, int maxConnSizeOfPool)
	{
		loadDriver(databaseType);
		
		// Pool sizes must be assigned before createDataSource, which reads these fields into the
		// BoneCP config; swapping the two lines would build the pool with zeros.
		assignConnectionsSize(minnConnSizeOfPool, maxConnSizeOfPool);
		this.dataSource = createDataSource(jdbcURL, userName, password);
		
		// Every Store made by this connector uses the triple-nodes-hash layout for the given
		// database type.
		this.storeDesc = 
			new StoreDesc(LayoutType.LayoutTripleNodesHash, databaseType);
	}

	private void assignConnectionsSize(int minnConnSizeOfPool, int maxConnSizeOfPool) {
		this.minnConnSizeOfPool = minnConnSizeOfPool; 
		
		// Sifir verilmisse maksimum baglanti sayisi atanmaz.
		if (maxConnSizeOfPool != 0)
			this.maxConnSizeOfPool = maxConnSizeOfPool; 
	}

	/**
	 * SDB'nin baglanma yapacagi veritabaninin baglanti bilgilerini alir.
	 * Veritabanlarinin baglanti bilgilerinin tamamlari buradan cekilir.
	 */
	private BoneCPDataSource createDataSource(String jdbcURL, String userName, String password) {
		BoneCPConfig config = new BoneCPConfig();
		config.setJdbcUrl(jdbcURL); 
		config.setUsername(userName);
		config.setPassword(password);
		
		// BoneCP sizes are per partition; with one partition set below, these equal the whole
		// pool's minimum and maximum connections.
		config.setMinConnectionsPerPartition(minnConnSizeOfPool);
		config.setMaxConnectionsPerPartition(maxConnSizeOfPool);
		
		config.setPartitionCount(1);
		// Closed connections go back to the pool at once, not through BoneCP's release threads, so
		// the leased count is exact when a graph manager has closed.
		config.setReleaseHelperThreads(0);

		return new BoneCPDataSource(config);
	}
	
	/**
	 * Store nesnesini olusturur.
	 * Store nesnesi veritabanini temsil eden nesnedir.
	 * @return Yaratilmis Store nesnesi; baglanti alinamazsa SDBException atilir.
	 */
	public Store createStore()
	{
		Connection connection = null;
		// If connectStore fails after a connection was leased, that connection is closed here so
		// it is not left leased from the pool.
		try {
			connection = getConnection();
			
			return SDBFactory.connectStore(connection, getStoreDesc());
		} catch (Exception e) {
			String pattern = "Connector \"{0}\" could not get a connection.";
			TripleStoreLogger.getInstance().error(MessageFormat.format(pattern, this));
			
			try {
				if (connection != null && !connection.isClosed())
					connection.close();
			} catch (SQLException e1) {
				TripleStoreLogger.getInstance().error(e1.getMessage());
			}
			
			throw new SDBException(MessageFormat.format(pattern, this), e);
		}
	}

	private Connection getConnection() throws SQLException {
		// Spring's DataSourceUtils binds to a transaction-synchronised connection when one exists,
		// otherwise it takes a fresh one from the pool.
		return DataSourceUtils.getConnection(getDataSource());
	}
	
	/**
	 * Acik graph manager nesnelerinin baglantilarini teker teker kapatir ve baglanti havuzunu kapatir.
	 */
	public void dispose()
	{
		if (openGraphManagerList != null) {
			/*
			 * Kapatilan graph manager'lar kendilerini listeden cikardigi icin
			 * listenin bir kopyasi uzerinde dolasilir.
			 */
			List<SDBGraphManager> managers = new Vector<SDBGraphManager>();
			managers.addAll(openGraphManagerList);
			// Each closeConnection call fires the close listener, which removes the manager from
			// openGraphManagerList, so the loop runs over a copy.
			for (SDBGraphManager manager : managers) {
				manager.closeConnection();
			}
			
			openGraphManagerList = null;
			managers = null;
		}
		
		// The pool is closed only after every open manager has returned its connection.
		if (dataSource != null) {
			dataSource.close();
			dataSource = null;
		}
	}

	/**
	 * Secili veritabanindaki tablolarin tamamini siler ve temel semayi olusturur.
	 * Boylece veritabanini SDB'ye hazir hale getirirsiniz.
	 */
	public void formatDatabase()
	{
		Store store = createStore();
		if (store != null) {
			try {
				// This drops and recreates the SDB tables, so all stored data is lost.
				store.getTableFormatter().format();
			} finally {
				try {
					// The store's JDBC connection is closed right after formatting, or its failure,
					// so the pool lease is released.
					store.getConnection().getSqlConnection().close();
				} catch (SQLException e) {
					String message = "Connection could not be closed after connector \"{0}\" has formatted the store."; 
					throw new SDBException(MessageFormat.format(message, getDataSource().getConfig().getJdbcUrl()), e);
				}
			}
		}
	}

	/**
	 * Store nesneleri olusturulurken kullanilan Store Description nesnesini getirir.
	 * @return Store Description nesnesi.
	 */
	public StoreDesc getStoreDesc()
	{
		return this.storeDesc;
	}

	/**
	 * HSQLDB, Oracle10g, MySQL veya tanimli baska veritabanlari icin surucueyi ekler.
	 * @param dbType HSQLDB, MySQL, Oracle10g vb.
	 */
	private void loadDriver(DatabaseType dbType)
	{
		String driver = JDBC.getDriver(dbType);
		JDBC.loadDriver(driver);
	}


	public SDBGraphManager newGraphManager() {
		Store store = createStore();
		SDBGraphManager graphManager = new SDBGraphManager(store);
		
		// The manager is tracked until it closes so that dispose can close it; the listener below
		// removes it again.
		getOpenGraphManagerList().add(graphManager);
		graphManager.addCloseListener(newOpenGraphManagerCleaner());
		
		String ptrn = "\"{0}\" has created \"{1}\"."; 
		TripleStoreLogger.getInstance().debug(MessageFormat.format(ptrn, this, graphManager));
		return graphManager;
	}

	private CloseListener newOpenGraphManagerCleaner() {
		return new CloseListener() {
			@Override
			public void closed(SDBGraphManager manager) {
				getOpenGraphManagerList().remove(manager);
			}
		};
	}

	private List<SDBGraphManager> getOpenGraphManagerList() {
		if (this.openGraphManagerList == null) {
			this.openGraphManagerList = new Vector<SDBGraphManager>();
		}
		return this.openGraphManagerList;
	}

	public int getTotalLeasedConnectionCount()
	{
		// Counts connections currently leased from the pool, for example by graph managers not yet
		// closed.
		return getDataSource().getTotalLeased();
	}

	public BoneCPDataSource getDataSource()
	{
		return dataSource;
	}
}
