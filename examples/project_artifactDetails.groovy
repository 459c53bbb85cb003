// Input for project/artifactDetails: one artifact with tags; an admin is signed in, so the Edit
// button shows.
[
    model: [
        artifact: [id: 11, project: [id: 7, name: 'Birds'], name: 'birds-2014.csv', summary: 'Sightings <2014>',
                   description: '# Bird sightings\n\nOne row per *sighting*.', fileSize: 52428800,
                   dateCreated: Date.parse('yyyy-MM-dd HH:mm:ss', '2014-12-09 04:42:02'),
                   sha1hash: '2fd4e1c67a2d28fced849ee1bb76e7391b93eb12', md5hash: '9e107d9d372bb6826bd81d3542a419d6',
                   mimeType: 'text/csv', deprecated: false, downloadCount: 42, tags: ['birds', 'sightings']]
    ],
    params: [:],
    actionName: 'artifactDetails',
    user: 'admin@example.org',
    roles: ['ROLE_ADMIN']
]
