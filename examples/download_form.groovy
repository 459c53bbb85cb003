// Input for download/_form: a download record being edited, and the metadata records to offer.
[
    model: [
        downloadInstance: [
            fileUri: 'http://localhost:8080/files/birds-2014.csv',
            metadataUri: 'http://localhost:8080/metadata/birds',
            name: 'Bird sightings <2014>',
            description: 'All bird sightings of **2014**.',
            mimeType: 'text/csv',
            fileSize: 52428800,
            dataLastModified: Date.parse('yyyy-MM-dd HH:mm:ss Z', '2014-12-09 04:42:02 +0000'),
            dataEtag: '"5a3f-2b"',
            dataMd5: '9e107d9d372bb6826bd81d3542a419d6'
        ],
        metadataRecords: [[uri: 'http://localhost:8080/metadata/birds', title: 'Birds & bats']]
    ],
    params: [:],
    actionName: 'edit'
]
